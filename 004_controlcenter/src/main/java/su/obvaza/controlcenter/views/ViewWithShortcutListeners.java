/*
 * Lets views attach and detach close and save shortcut listeners separately.
 */
package su.obvaza.controlcenter.views;

public interface ViewWithShortcutListeners {
    void addCloseShortcutListener();

    void removeCloseShortcutListener();

    void addSaveShortcutListener();

    void removeSaveShortcutListener();
}
