package app.download2;

/**
 * 标记接口
 */
public interface InstallCallbackMarker {


}
