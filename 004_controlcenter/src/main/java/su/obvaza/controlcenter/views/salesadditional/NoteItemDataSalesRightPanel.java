/*
 * Right-hand panel that shows a NoteItem's data string in a read-only text area. The text is
 * pretty-printed as indented JSON when it parses, and the raw string is shown when it does not.
 */
package su.obvaza.controlcenter.views.salesadditional;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.vaadin.ui.TextArea;
import com.vaadin.ui.VerticalLayout;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.sales.v1.models.NoteItem;

public class NoteItemDataSalesRightPanel extends VerticalLayout implements AdditionalSalesRightPanel {
	
	private static final Logger log = LoggerFactory.getLogger(NoteItemDataSalesRightPanel.class);

	private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

	private final TextArea textArea = new TextArea();

	public NoteItemDataSalesRightPanel() {
		textArea.setReadOnly(true);
		textArea.setSizeFull();

		setSizeFull();
		addComponent(textArea);
	}

	@Override
	public void updateRightPanel(Object data) {
		// The cast assumes callers pass a NoteItem. Any other type throws ClassCastException.
		NoteItem noteItem = (NoteItem) data;

		String jsonResult = noteItem.getData();

		try {
			// Reading into a generic Object lets JSON of any shape be reformatted. On IOException,
			// jsonResult still holds the original text, which is then shown unchanged.
			Object jsonObject = OBJECT_MAPPER.readValue(jsonResult, Object.class);
			jsonResult = OBJECT_MAPPER.writerWithDefaultPrettyPrinter().writeValueAsString(jsonObject);
		} catch (IOException e) {
			log.warn("Error while parse data from notes with id: {}", noteItem.getId());
		}

		textArea.setValue(jsonResult);

	}

	@Override
	public void clear() {
		textArea.clear();
	}
}
