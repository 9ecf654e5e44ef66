/*
 * A ConfigTag with an added puppetClassName. Lombok generates the accessors, and its
 * equals/hashCode also include the ConfigTag state.
 */
package su.obvaza.controlcenter.views.puppetviews;

import lombok.Data;
import lombok.EqualsAndHashCode;

import su.obvaza.controlcenter.services.v2.models.ConfigTag;

@Data
@EqualsAndHashCode(callSuper = true)
public class ConfigTagExport extends ConfigTag {
    private String puppetClassName;
}
