package mylibsutil.myinterface;

/**
 * Work run by UtilLib.doBackGround: onDoBackGround in the background task, then onCompleted on the
 * main thread.
 */
public interface IDoBackGround {
    /**
     * Runs off the main thread, so it must not touch views.
     */
    public void onDoBackGround(boolean isCancelled);

    public void onCompleted();
}
