package app.social;

import javax.microedition.lcdui.Graphics;

/**
 * One page of the canvas: GameCanvas routes keys and painting to it, GcController hands it the
 * server's answer.
 */
public interface Screen {

	boolean isOpen();

	void setOpen(boolean open);

	Screen exitOptions();

	void moveUp();

	void moveDown();

	void onEnter();

	void onExit();

	Screen nextScreen();

	void paintMenu(Graphics g);

	void paintFrame(Graphics g);

	void setPageInfo(GcResponse response);

	void onUpdate();
}
