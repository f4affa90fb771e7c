package app.http.client.json;

/** A parsed JSON response, as app.bridge.base.Logger's format takes it (a parameter type only). */
public class ParsedJson {
}
