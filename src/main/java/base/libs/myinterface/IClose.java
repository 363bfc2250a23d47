package base.libs.myinterface;

/**
 * Called when something has closed or finished.
 */
public interface IClose {
    /**
     * No argument says what closed, so a listener shared by two things cannot tell them apart.
     */
    public void onClose();
}
