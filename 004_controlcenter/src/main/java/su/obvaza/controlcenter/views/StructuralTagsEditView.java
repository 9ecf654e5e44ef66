/*
 * Edit form for one structural tag, created anew for each request, with StructuralTagsApiImpl
 * handed to the base view. A new tag is linked to the group given through setGroupTag, so that
 * setter has to be called before a new tag is created.
 */
package su.obvaza.controlcenter.views;

import static org.springframework.web.context.WebApplicationContext.SCOPE_REQUEST;

import com.vaadin.ui.TextField;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.services.v2.api.StructuralTagsApiImpl;
import su.obvaza.controlcenter.services.v2.models.StructuralTag;
import su.obvaza.controlcenter.services.v2.models.StructuralTagsGroup;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = SCOPE_REQUEST)
public class StructuralTagsEditView extends BaseObjectTreeEditView<StructuralTag, String> {

    @UiField
    private TextField name;

    private StructuralTagsGroup groupTag;

    public StructuralTagsEditView(@Autowired StructuralTagsApiImpl api) {
        super(StructuralTag.class, api);
    }

    @Override
    protected String getTitleTextSuffix() {
        return "структурной метки";
    }

    @Override
    protected StructuralTag getNewObject() {
        StructuralTag tag = new StructuralTag();
        // groupTag must already be set; if it is null, this line throws a NullPointerException.
        tag.setStructuralTagsGroupId(groupTag.getId());
        return tag;
    }

    /**
     * The group is kept on this view and is read each time getNewObject builds a new tag.
     */
    public void setGroupTag(StructuralTagsGroup groupTag) {
        this.groupTag = groupTag;
    }
}
