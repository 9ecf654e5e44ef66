/*
 * Shared-state type that adds nothing to AbstractComponentState.
 */
package su.obvaza.controlcenter.customcomponents.extentions.blinder.clientside;

import com.vaadin.shared.AbstractComponentState;

public class BlinderExtensionState extends AbstractComponentState {}
