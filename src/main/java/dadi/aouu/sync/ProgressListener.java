package dadi.aouu.sync;

/**
 * 同步进度回调。status: 0 进度文字，3 完成文字，4 同步日志文字，-1 出错。
 */
public interface ProgressListener
{
	public void onProgress(int status, String text);
}
