/*
 * Base for a slide-out view over a list of objects that SlidePanelService opens and closes.
 * showView stores the objects and then opens the panel; the cancel button and the Escape key both
 * close it. The panel shows rootLayout at the THIRD_60 location. The unit ids used by group
 * operations are stored apart from the current objects.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.event.ShortcutAction.KeyCode;
import com.vaadin.event.ShortcutListener;
import com.vaadin.ui.Button;
import com.vaadin.ui.VerticalLayout;

import java.io.Serializable;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.permission.PermissionMode;
import su.obvaza.controlcenter.services.v2.models.HierarchyMode;
import su.obvaza.controlcenter.slidepanel.DefaultSlideViewOperations;
import su.obvaza.controlcenter.slidepanel.ISlideViewBuilder;
import su.obvaza.controlcenter.slidepanel.SlidePanelService;

public abstract class BaseInfoSlideView<T, I> extends BaseViewBuilder
    implements ISlideViewBuilder, IGroupOperationView<I> {

  private static final long serialVersionUID = 1L;

  @UiField
  protected VerticalLayout rootLayout;

  @UiField
  @PermissionMode(include = {HierarchyMode.CENTRAL, HierarchyMode.SINGLE, HierarchyMode.MIDDLE})
  protected Button cancelBtn;

  @Autowired
  protected SlidePanelService slidePanelService;

  //Идентификаторы редактируемых объектов
  private List<I> unitsIds;
  //Текущие объекты
  private List<T> currentObjects;

  public BaseInfoSlideView() {
    // rootLayout and cancelBtn must already be bound when this constructor body runs, or these
    // calls throw.
    cancelBtn.addClickListener((Button.ClickListener & Serializable) event -> close());
    // Escape goes through the same close() as the cancel button, so an override of close() covers
    // both.
    rootLayout.addShortcutListener(new ShortcutListener("Esc", KeyCode.ESCAPE, null) {
      @Override
      public void handleAction(Object sender, Object target) {
        close();
      }
    });
  }

  protected void close() {
    slidePanelService.close(this);
  }


  public void showView(List<T> curObjects) {
    // The objects are stored before opening, so content built on open can read them.
    currentObjects = curObjects;
    slidePanelService.open(this);
  }

  @Override
  public final SlideViewOperations getSlideViewOperations() {
    // final keeps the panel location fixed for all subclasses; a new operations object is built on
    // each call.
    return new DefaultSlideViewOperations(
        rootLayout, SlidePanelService.Location.THIRD_60
    );
  }

  @Override
  public List<I> getUnitsIds() {
    return unitsIds;
  }

  @Override
  public void setUnitsIds(List<I> unitsIds) {
    this.unitsIds = unitsIds;
  }

  public List<T> getCurrentObjects() {
    return currentObjects;
  }

  public void setCurrentObjects(List<T> currentObjects) {
    this.currentObjects = currentObjects;
  }
}
