/*
 * Horizontal row that puts a non-editable combo box beside a save-icon action button and a
 * trash-icon clear button. The combo box takes all spare width. Callers reach the three parts
 * through the getters and add their own handlers.
 */
package su.obvaza.controlcenter.customcomponents;

import com.vaadin.icons.VaadinIcons;
import com.vaadin.ui.Button;
import com.vaadin.ui.HorizontalLayout;

import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

public class ComboBoxWithEmbeddedControl extends HorizontalLayout {

	private static final long serialVersionUID = 1L;

	private com.vaadin.ui.ComboBox checkbox;
	private Button actionButton;
	private Button clearButton;
	
	public ComboBoxWithEmbeddedControl() {
		setWidth("100%");
		setSpacing(false);
		
		checkbox = new com.vaadin.ui.ComboBox();
		checkbox.setWidth("100%");
		checkbox.setStyleName("tiny grey-text-field");
		// With text input off, the user can only pick from the list and cannot type to filter it.
		checkbox.setTextInputAllowed(false);		
		addComponent(checkbox);
		// Expand ratio 1 gives all spare width to the combo box, so the two buttons keep their
		// natural size.
		setExpandRatio(checkbox, 1);
		
		actionButton = new Button();
		actionButton.setIcon(ObvazaFontAwesome.SAVE);
		actionButton.setStyleName("text-field-embedded-control-3-right-button");
		addComponent(actionButton);
		
		clearButton = new Button();
		clearButton.setStyleName("text-field-embedded-control-2-right-button");
		clearButton.setIcon(VaadinIcons.TRASH);
		addComponent(clearButton);
	}

	public com.vaadin.ui.ComboBox getComboBox() {
		return checkbox;
	}
	
	public Button getActionButton() {
		return actionButton;
	}

	public Button getClearButton() {
		return clearButton;
	}

}
