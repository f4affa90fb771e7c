/*
 * Uploads one local file to JSS storage as an AsyncTask and reports the outcome to an
 * OnUploadListener. doInBackground takes a JSSObjectEntity and makes sure JSSConfigUtils has a
 * service, loading it if needed. For images it uploads a recompressed copy, puts the file into the
 * file bucket while forwarding progress, and on success writes an out-link into the entity. The
 * entity itself is the task result; errors are kept in isError and exception, and onPostExecute
 * turns them into onFail or onSuccess while cancellation goes to onCancel.
 */
package jd.cdyjy.inquire.util.jss;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import cloud.storage.sdk.core.exception.ServiceException;
import cloud.storage.sdk.core.service.OnFileUploadListener;
import cloud.storage.sdk.core.service.StorageService;
import sdk.storage.StorageServiceBase;
import jss.storage.model.StorageObject;

import java.io.File;
import java.io.IOException;

import jd.cdyjy.inquire.util.FileType;
import jd.cdyjy.inquire.util.FileUtils;
import jd.cdyjy.inquire.util.jss.asyncloadbitmap.ImageMgr;
import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.core.utils.LogUtils;

/**
 * <p>
 * <p>
 * 多媒体文件上传
 */
public class JSSUploadFileUtils extends AsyncTask<Object, Integer, Object> {

    /**
     * onProgress is called directly from the upload listener, not through publishProgress, so it
     * runs on whichever thread the SDK reports progress on.
     */
    public interface OnUploadListener {

        void onCancel(String id, Object result);

        void onFail(String id, Exception exception, Object result);

        void onProgress(String id, int progress, Object result);

        void onStart(Object result);

        void onSuccess(Object result);
    }

    private StorageServiceBase service = null;
    private StorageObject storageObject = null;
    private String id;
    private Object result = null;
    private OnUploadListener lister;
    private boolean isError = false;
    private Exception exception = null;
    private final String TAG = "JSS-SDK";
    /**
     * Points at the file actually uploaded, which for images becomes the compressed copy held in
     * commpressFile.
     */
    private File originalFile = null;
    private File commpressFile = null;

    /**
     * Each task gets its own StorageObject; id is only echoed back through the listener callbacks.
     */
    public JSSUploadFileUtils(String id, OnUploadListener lister) {
        this.lister = lister;
        this.storageObject = new StorageObject();
        this.id = id;
    }

    /**
     * 从jss上传文件获得外链
     */

    private String createJSSOutlink(String outlink, int filetype) {
        // Type 1 wraps the link in an HTML anchor and img tag, types 2 and 3 return it unchanged,
        // and any other type yields null.
        String abbr = null;
        if (filetype == 1) {
            //image
            abbr = String.format("<a rel=\"gallery\" title=\"\" href=\"%s\"><img class=\"message-img\" src=\"%s\" /></a>", outlink, outlink);
        } else if (filetype == 2) {
            abbr = outlink;
        } else if (filetype == 3) {
            abbr = outlink;
        }
        return abbr;
    }

    @Override
    protected Object doInBackground(Object... data) {
        // A null entity leaves result null, so onPostExecute reports nothing to the listener.
        JSSObjectEntity entity = (JSSObjectEntity) data[0];
        result = entity;
        if (entity != null) {
            StorageService service = JSSConfigUtils.getInst().service;

            //初始化jss
            if (service == null) {
                // Reloads settings from preferences; a missing access or secret key ends the task
                // with isError set, and the listener gets onFail with a generic message.
                try {
                    JSSConfigUtils.getInst().init(App.getAppContext());
                    service = JSSConfigUtils.getInst().service;
                    if (TextUtils.isEmpty(JSSConfigUtils.getInst().jssAccessKey) || TextUtils.isEmpty(JSSConfigUtils.getInst().jssSercretkey)) {
                        throw new RuntimeException("读取xml文件中的配置出现问题");
                    }
                } catch (Exception ex) {
                    LogUtils.e(TAG, "JSS Exception:if(service==null){ ", ex);
                    isError = true;
                    exception = new Exception("系统获取配置信息出错");
                    return result;
                }
            }

            // With an empty path, a still-null service, or a missing or zero-length file, nothing
            // is uploaded and isError stays false, so onSuccess fires with jssOutLink unchanged.
            if (!TextUtils.isEmpty(entity.filePath) && service != null) {
                originalFile = new File(entity.filePath);
                if (originalFile.exists() && originalFile.length() > 0L) {

                    if (FileType.isImage(FileType.getTypeInt(entity.filePath))) {
                        try {
                            Bitmap bitmap = ImageMgr.getInstance().getBitmapFromCache(entity.filePath);
                            // The copy goes to the camera directory, named after the current
                            // milliseconds with the original extension, e.g. .../123456789.jpg for
                            // a .jpg source.
                            String commpressPath = FileUtils.getCameraDir() + File.separator + String.valueOf(System.currentTimeMillis()) + entity.filePath.substring(entity.filePath.lastIndexOf('.'));
                            ImageMgr.getInstance().save(commpressPath, bitmap);
                            commpressFile = new File(commpressPath);
                            originalFile = commpressFile;
                        } catch (IOException e) {
                            // On an IOException the file already chosen for upload is kept.
                            e.printStackTrace();
                        }
                    }

                    storageObject.setOnFileUploadListener(new OnFileUploadListener() {

                        @Override
                        public void onProgress(long currentLength) {
                            // The percentage is truncated to an int and only even values are
                            // forwarded: 52 of 200 bytes gives 26 and is sent, 51 gives 25 and is
                            // dropped, and the same value may be sent several times.
                            if (((int) ((float) currentLength / (float) storageObject.getContentLength() * 100f)) % 2 == 0) {
                                lister.onProgress(id, (int) ((float) currentLength / (float) storageObject.getContentLength() * 100f), result);
                            }

                            // A cancel takes effect only at the next progress report, which marks
                            // the upload interrupted.
                            if (isCancelled() && storageObject != null) {
                                //如果在上传过程中被取消则可以设置该标志位
                                storageObject.setInterrupted(true);
                            }
                        }

                        @Override
                        public void onStop() {
                        }
                    });
                    // The listener is attached before the file is loaded, and onProgress divides
                    // by the content length read from this object.
                    storageObject.resetFromFile(originalFile);


                    try {
                        //选择bucket
                        storageObject.setBucketName(JSSConfigUtils.getInst().jssFileBucketName);
                        service.putObject3(
                                storageObject.getBucketName(),
                                storageObject
                        );

                    } catch (Exception ex) {
                        if (ex instanceof ServiceException) {
                            ServiceException serviceException = (ServiceException) ex;
                            if (serviceException.getErrorMessage() != null) {
                                LogUtils.e(TAG, serviceException.getErrorMessage());
                            }
                            //错误码106不视为失败
                            if ("106".equals(serviceException.getErrorCode())) {
                            } else {
                                isError = true;
                                exception = serviceException;
                            }
                        } else {
                            isError = true;
                            exception = ex;
                        }
                    }

                    if (!isError) {
                        //创建访问外链
                        String outlink = null;
                        outlink = service.createOutLink(storageObject.getBucketName(), storageObject.getName(), 0);
                        // An empty out-link leaves entity.jssOutLink as it was, with no error
                        // reported.
                        if (!TextUtils.isEmpty(outlink)) {
                            entity.jssOutLink = createJSSOutlink(outlink, entity.fileType);
                        }
                    }
                }
            }
        }
        //完成时候退出
        return result;
    }


    public Object getResult() {
        return result;
    }

    //取消时候触发该函数
    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (lister != null) {
            lister.onCancel(id, result);
        }
    }

    @Override
    protected void onPostExecute(Object value) {
        // Cancelled runs and null results skip feedback here; cancellation is reported by
        // onCancelled instead.
        if (!isCancelled() && value != null) {
            //反馈结果
            if (isError) {
                if (lister != null) {
                    lister.onFail(id, exception, value);
                }
            } else {
                if (lister != null) {
                    lister.onSuccess(value);
                }
            }
            isError = false;
            super.onPostExecute(value);
        }

    }

    //在最开始时候触发
    @Override
    protected void onPreExecute() {
        // onStart receives result, which doInBackground has not yet set, so it is null at this
        // point.
        isError = false;

        //开始进行通知
        if (lister != null) {
            lister.onStart(result);
        }

        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    /** A file to upload: its local path and type in, the JSS out-link set once it is stored. */
    public static class JSSObjectEntity {
        public String filePath;
        public int fileType;
        public String jssOutLink;
    }

}
