package sdk.http.request;

/**
 * 结果返回处理
 * 
 *
 * @param <T> object
 */
public interface ResultParser<T> extends ResultListener<T> {
    /**
     * get data
     */
    T parse(String data);
}
