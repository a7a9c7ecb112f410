/*
 * Thread that shows a LoadingScreen with the given message for three seconds, then sets the target
 * screen on the owner's navigator. Each page change is followed by a repaint so it appears at
 * once.
 */
package app.social;

final class ScreenSwitchThread extends Thread {

	private BaseScreen owner;
	private final String message;
	private final Screen target;

	ScreenSwitchThread(BaseScreen owner, String message, Screen target) {
		this.owner = owner;
		this.message = message;
		this.target = target;
	}

	public final void run() {
		owner.navigator.setPage(new LoadingScreen(owner.navigator, owner.display, message));
		owner.navigator.repaint();
		try {
			// An interrupt only ends the wait early; the switch to the target still happens.
			Thread.sleep(3000L);
		} catch (InterruptedException e) {
		}
		owner.navigator.setPage(target);
		owner.navigator.repaint();
	}

}
