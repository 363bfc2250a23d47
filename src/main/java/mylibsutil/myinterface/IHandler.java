package mylibsutil.myinterface;

/**
 * Work posted to the main thread by UtilLib.handlerDoWork.
 */
public interface IHandler {
    /**
     * Runs on the main thread, so it may touch views but must be short.
     */
    public void doWork();
}
