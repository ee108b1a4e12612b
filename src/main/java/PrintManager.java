import com.apple.alpha.app.Application;
import javax.swing.SwingUtilities;

/**
	Starts Print Manager as the framework did: the controller owns the main nib and is told when
	launching is done.
*/
public class PrintManager {

    public static void main (String[] args) {
	SwingUtilities.invokeLater (() -> {
	    PrintManagerController controller = new PrintManagerController ();
	    Application.loadNibNamed ("PrintManager", controller);
	    // Sent after the nib has set the controller's outlets; no notification goes with it.
	    controller.applicationDidFinishLaunching (null);
	});
    }
}
