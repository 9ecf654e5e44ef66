/*
 * Edits a directory-type parameter that is made of several uploaded files. A grid lists the files
 * stored for one parameter and config tag, a multi-file upload adds to that list, and a delete
 * button removes the selected rows. The grid, the upload handler and the delete action all share
 * one ListDataProvider. Every change to it re-runs setValue, which writes the path
 * "paramCode/configTagCode" into a disabled text field that is not placed in the layout, or clears
 * that field when a required parameter has no files. The binder validates that text field, so
 * validity follows the file list. Deletions are not sent to the service here; they are recorded by
 * file id in the caller's puppetFilesDeleted map.
 */
package su.obvaza.controlcenter.accessors;

import com.vaadin.data.Binder;
import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.ListDataProvider;
import com.vaadin.icons.VaadinIcons;
import com.vaadin.server.Extension;
import com.vaadin.server.FileDownloader;
import com.vaadin.server.UserError;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.Grid;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Link;
import com.vaadin.ui.TextField;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.themes.ValoTheme;
import com.wcs.wcslib.vaadin.widget.multifileupload.ui.MultiFileUpload;
import com.wcs.wcslib.vaadin.widget.multifileupload.ui.UploadStateWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.BooleanUtils;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.domain.ParamName;
import su.obvaza.controlcenter.domain.VariableType;
import su.obvaza.controlcenter.groupoperations.ParamSettings;
import su.obvaza.controlcenter.services.v2.api.PuppetFilesApiImpl;
import su.obvaza.controlcenter.services.v2.models.PuppetFile;
import su.obvaza.controlcenter.services.v2.models.PuppetGlobalParam;
import su.obvaza.controlcenter.services.v2.models.PuppetObject;
import su.obvaza.controlcenter.validators.StringLenghtValidator;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

public class MultiUploadAccessor extends BaseAccessor<VerticalLayout> {
	/**
	 * Per-file upload limit in bytes (about 16.3 MB), passed to the upload component through
	 * setMaxFileSize.
	 */
	private static final long NAX_FILE_SIZE = 16300000L;
	
	private final ParamName paramName;
	protected final Binder<TextField> binder;
	protected TextField field;
	private final Grid<PuppetFile> grid;
	private ListDataProvider<PuppetFile> dataProvider;
	private List<PuppetFile> puppetFiles;
	protected MultiFileUpload uploadWithAdd;
	private Button delButton;
	private final StringLenghtValidator validator;
	/**
	 * Overridden so that enabling or disabling the whole editor also toggles the upload button,
	 * which sits inside the grid footer rather than directly in this layout.
	 */
	protected final VerticalLayout layout = new VerticalLayout() {
		@Override
		public void setEnabled(boolean enabled) {
			uploadWithAdd.setEnabled(enabled);
			super.setEnabled(enabled);
		}
	};
	/**
	 * Taken from the parameter's required flag; BooleanUtils.toBoolean treats a null flag as not
	 * required.
	 */
	private boolean isRequired;
	private Grid.Column<PuppetFile, String> nameColumn;
	private Grid.Column<PuppetFile, Long> sizeColumn;

    /**
     * Runs the main constructor, then copies the caption, description and placeholder from the
     * settings onto the path field.
     */
    public MultiUploadAccessor(ParamName paramName, ParamSettings paramSettings, PuppetFilesApiImpl puppetFilesApi,
            PuppetGlobalParam param, PuppetObject configTag, 
            Map<String, Boolean> puppetFilesDeleted) {
		this(paramName, puppetFilesApi, param, configTag, puppetFilesDeleted);
		field.setCaption(paramSettings.getCaption());
		field.setDescription(paramSettings.getDescription());
		field.setPlaceholder(paramSettings.getPlaceholder());
	}

    public MultiUploadAccessor(ParamName paramName, PuppetFilesApiImpl puppetFilesApi,
            PuppetGlobalParam param, PuppetObject configTag, 
            Map<String, Boolean> puppetFilesDeleted) {
		this.layout.setSpacing(false);
        this.layout.setMargin(false);
        this.layout.setSizeFull();
		this.field = new TextField();
		field.addStyleName(ValoTheme.TEXTFIELD_TINY);
		field.setEnabled(false);
		this.links = new HashMap<>();
		// Loads only the files not yet deleted for this parameter id and config tag code. This
		// list is the data provider's backing collection, so the later removeIf and add calls
		// change what the grid shows after a refresh.
		this.puppetFiles = puppetFilesApi.find(new FilterBuilder()
	                .add("puppetParamId", param.getId())
	                .add("configTagCode", configTag.getCode())
	                .add("deleted", false)
	                .build());
		this.dataProvider = new ListDataProvider<>(puppetFiles);
		// Runs before the grid and its columns exist; setColumnsWidth skips its work while the
		// column fields are still null.
		setValue(param.getCode() + "/" + configTag.getCode());
		this.grid = new Grid<>();
		this.nameColumn = grid.addColumn(PuppetFile::getName)
				.setCaption("Название")
				.setId("name")
				.setExpandRatio(45);
		this.sizeColumn = grid.addColumn(PuppetFile::getSize)
				.setCaption("Размер (byte)")
				.setId("size")
                .setExpandRatio(45);
		// Each download link is created when the grid renders its row and is stored so that
		// setEnabled can reach it; deleting a row drops its link from the map.
		grid.addComponentColumn(item -> {
            DownloadFileLink link = new DownloadFileLink(puppetFilesApi, item);
            links.put(item, link);
            return link;
        })
		.setCaption("Скачать")
		.setId("download")
		.setExpandRatio(10);
		grid.setSelectionMode(Grid.SelectionMode.MULTI);
		grid.setSizeFull();
		grid.setDataProvider(dataProvider);
    	// delButton is assigned further down, but this listener only fires on later user
    	// selections, after construction has finished.
    	grid.addSelectionListener(e -> delButton.setEnabled(!grid.getSelectedItems().isEmpty()));
    	// Any refresh, whether from an upload or a delete, recomputes the field value, turns row
    	// selection off once the list is empty and clears any stale selection.
    	dataProvider.addDataProviderListener(e -> {
    		setValue(param.getCode() + "/" + configTag.getCode());
        	grid.getSelectionModel().setUserSelectionAllowed(!puppetFiles.isEmpty());
        	if (puppetFiles.isEmpty()) {
        		grid.getSelectionModel().deselectAll();
        	}
    	});
    	// The handler gets the same data provider, so uploaded files appear in this grid without
    	// any further wiring.
    	this.uploadWithAdd = new MultiFileUpload(null, new MultiUploadFileHandler(puppetFilesApi, param, configTag, puppetFilesDeleted, dataProvider), new UploadStateWindow(), true);
        uploadWithAdd.setMaxFileSize(NAX_FILE_SIZE);
        uploadWithAdd.setDescription("Добавить файлы");
        uploadWithAdd.setUploadButtonIcon(VaadinIcons.FOLDER_ADD);
        uploadWithAdd.setUploadButtonCaptions("", "");
        uploadWithAdd.addStyleName("uploadButton");
        uploadWithAdd.setSizeErrorMsgPattern("Файл пустой или превышает {0}");
        this.paramName = paramName;
        this.binder = new Binder<>(TextField.class);
        isRequired = BooleanUtils.toBoolean(param.getRequired());
        // The third argument is the inverse of the required flag. Together with setValue writing
        // an empty string when a required list is empty, this makes the binder report an error for
        // that case.
        this.validator = new StringLenghtValidator(0, Integer.MAX_VALUE, !isRequired, false, "Файлы должны быть загружены");
        binder.forField(field)
                .withValidator(validator)
                .bind("value");
        HorizontalLayout buttonLayout = new HorizontalLayout();
        buttonLayout.setSpacing(false);
        buttonLayout.setMargin(false);
        buttonLayout.setDefaultComponentAlignment(Alignment.MIDDLE_RIGHT);
        this.delButton = new Button(ObvazaFontAwesome.TRASH_ALT);
    	delButton.setEnabled(false);
    	delButton.setDescription("Удалить файлы");
    	delButton.addStyleName(ValoTheme.BUTTON_TINY);
    	// Each selected file is flagged as deleted by id in the shared map and removed from the
    	// backing list. Matching is by id, so any entry with the same id is removed.
    	delButton.addClickListener(click -> {
    		grid.getSelectedItems().forEach(f -> {
    			puppetFilesDeleted.put(f.getId(), true);
    			puppetFiles.removeIf(pf -> pf.getId().equals(f.getId()));
    			links.remove(f);
            });
    		// The refresh fires the data provider listener above, which updates the path field and
    		// the error state.
    		dataProvider.refreshAll();
    		delButton.setEnabled(!puppetFiles.isEmpty());
    	});
		grid.getSelectionModel().setUserSelectionAllowed(!puppetFiles.isEmpty());
    	buttonLayout.addComponents(uploadWithAdd, delButton);
    	HorizontalLayout footerLayout = new HorizontalLayout();
    	footerLayout.setSizeFull();
    	footerLayout.setDefaultComponentAlignment(Alignment.MIDDLE_RIGHT);
    	footerLayout.addComponent(buttonLayout);		
        // A footer row spanning all three columns holds the upload and delete buttons.
        grid.addFooterRowAt(0).join("name", "size", "download").setComponent(footerLayout);
		layout.addComponents(grid);
	}
	
	/**
	 * Rows are identified by their PuppetFile id.
	 */
	public ValueProvider<PuppetFile, Object> identifierGetter() {
		return PuppetFile::getId;
	}
	
	@Override
	public VariableType getType() {
		return VariableType.DIRECTORY;
	}

	@Override
	public Object getValue() {
		return field.getValue();
	}

	/**
	 * For a required parameter with no files, the given value is ignored: the field becomes empty
	 * and the layout shows an error. Otherwise the value, or an empty string for null, is written
	 * and any error is cleared.
	 */
	@Override
	public void setValue(Object value) {
		if (dataProvider.getItems().isEmpty() && isRequired) {
			setColumnsWidth(true);
			field.setValue("");
			layout.setComponentError(
	                new UserError("Ни одного файла не добавлено"));
		} else {
			setColumnsWidth(false);
			field.setValue(value == null ? "" : value.toString());
			layout.setComponentError(null);			
		}
	}

	/**
	 * With fixedWidth true, each column's minimum width is pinned to its current width; with
	 * false, the widths become undefined and are computed again.
	 */
	private void setColumnsWidth(boolean fixedWidth) {
		if (nameColumn != null && sizeColumn != null) {
			if (fixedWidth) {
				nameColumn.setMinimumWidth(nameColumn.getWidth());
				sizeColumn.setMinimumWidth(sizeColumn.getWidth());
			} else {
				nameColumn.setWidthUndefined();
				sizeColumn.setWidthUndefined();
			}
		}
	}

	/**
	 * Checks the file list directly rather than the text field, so it returns true whenever any
	 * file is listed or the parameter is optional.
	 */
	@Override
	public boolean isValid() {
		return !dataProvider.getItems().isEmpty() || !isRequired;
	}

	/**
	 * Reads the path text, which is empty after setValue hits the required-but-no-files case or is
	 * given null or an empty value.
	 */
	@Override
	public boolean isEmpty() {
		return field.getValue() == null || field.getValue().isEmpty();
	}

	@Override
	public ParamName getParamName() {
		return paramName;
	}

	@Override
	public VerticalLayout getComponent() {
		return layout;
	}

	private final Map<PuppetFile, DownloadFileLink> links;

    /**
     * Link that streams one stored file through a FileDownloader built on a BackendStreamResource
     * for that file.
     */
    public static class DownloadFileLink extends Link {

        private static final long serialVersionUID = 1L;
        private final UploadAccessor.BackendStreamResource backendStreamResource;

        public DownloadFileLink(PuppetFilesApiImpl api, PuppetFile file) {
            super();
            this.setCaption("Скачать");
            addStyleName(ValoTheme.BUTTON_TINY);
            backendStreamResource = new UploadAccessor.BackendStreamResource(api);
            backendStreamResource.setFile(file);
            FileDownloader fileDownloader = new FileDownloader(backendStreamResource);
            fileDownloader.extend(this);
        }

        @Override
        public void setEnabled(boolean enabled) {
            super.setEnabled(enabled);
            // Enabling attaches a fresh downloader when none is attached. Disabling removes every extension.
            if (enabled) {
                if (this.getExtensions().isEmpty()) {
                    new FileDownloader(backendStreamResource).extend(this);
                }
            } else {
                // The extensions are copied first, because each remove detaches an extension from
                // this link and changes the collection being walked.
                List<Extension> extensions = new ArrayList<>(this.getExtensions());
                extensions.forEach(Extension::remove);
            }
        }
    }

	/**
	 * Reaches only the links created so far, that is, the rows the grid has already rendered.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
        links.values().forEach(link -> link.setEnabled(enabled));
	}

	/**
	 * Returns the binder that holds the path field, bound to its value property.
	 */
	@Override
	public Binder getBinder() {
		return binder;
	}
}
