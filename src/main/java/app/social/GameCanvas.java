/*
 * Full-screen canvas that hosts one Screen at a time: paint clears the background and asks the
 * screen to draw, while keyPressed turns soft keys and game actions into screen calls and takes
 * the returned screen as the new current page. The Graphics from the first paint is kept in a
 * static field so that each key press can redraw the page at once through paintFrame. The
 * constructor stores the canvas size in UiUtil, where the screens read it for layout.
 */
package app.social;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends Canvas {
    /**
     * Set by the first paint and reused by keyPressed; while it is still null, key presses change
     * state but draw nothing.
     */
    private static Graphics graphics = null;
    public boolean loading = false;
    private Screen currentPage;
    private Display display;

    public GameCanvas(Display display) {
        setFullScreenMode(true);
        UiUtil.width = getWidth();
        UiUtil.height = getHeight();
        this.display = display;
    }

    protected final void paint(Graphics g) {
        if (graphics == null) {
            graphics = g;
        }

        setFullScreenMode(true);
        g.setFont(UiUtil.font);
        if (this.currentPage instanceof MainMenuScreen) {
            UiUtil.fillBackground(g, 0x000000);
        } else {
            UiUtil.fillBackground(g, 0x083B7C);
        }

        if (this.currentPage != null) {
            this.currentPage.paintMenu(g);
        }
    }

    public final void keyPressed(int keyCode) {
        int action = getGameAction(keyCode);

        // left soft key
        if ((keyCode == -6) || (keyCode == -21)) {
            // The left soft key toggles the options list: the first press opens it, and the second
            // lets exitOptions choose the next page, which may be null.
            if (this.currentPage.isOpen()) {
                this.currentPage = this.currentPage.exitOptions();
            } else {
                this.currentPage.setOpen(true);
            }
        }
        // right soft key
        else if ((keyCode == -7) || (keyCode == -22)) {
            if (this.currentPage.isOpen()) {
                this.currentPage.setOpen(false);
            } else {
                // On the main menu the right key hands the display back to BaseScreen.current.
                // Anywhere else it builds a new main menu, so the menu selection starts again.
                if ((this.currentPage instanceof MainMenuScreen)) {
                    this.display.setCurrent(BaseScreen.current);
                    return;
                }
                this.currentPage = new MainMenuScreen(this, this.display);
            }
        }
        else if (action == UP) {
            this.currentPage.moveUp();
        }
        else if (action == DOWN) {
            this.currentPage.moveDown();
        }
        else if (action == LEFT) {
            this.currentPage.onEnter();
        }
        else if (action == RIGHT) {
            this.currentPage.onExit();
        }
        else if (action == FIRE) {
            // Fire replaces the page with whatever nextScreen returns; a null result returns just
            // below without drawing.
            this.currentPage = this.currentPage.nextScreen();
        }

        if (this.currentPage == null) {
            return;
        }
        if (graphics != null) {
            this.currentPage.paintFrame(graphics);
            // Back to the origin, as a Graphics passed to paint starts, since screens translate it.
            graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        }
    }

    public final void setPage(Screen page) {
        this.currentPage = page;
    }
}
