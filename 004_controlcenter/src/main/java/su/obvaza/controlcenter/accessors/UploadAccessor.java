/*
 * Builds the editor for a file-valued puppet parameter: a read-only text field showing the stored
 * file, an upload button and a download button. On construction it looks up the non-deleted file
 * stored for this parameter and config tag, and it shows the first match if one exists. Each
 * successful upload is buffered in memory and handed to a SingleUploadFileHandler, and then the
 * download resource is pointed at the handler's latest file. The value reported outside is the
 * hidden path field, while validation runs on the visible field, so the two follow different
 * texts.
 */
package su.obvaza.controlcenter.accessors;

import com.vaadin.data.Binder;
import com.vaadin.server.DownloadStream;
import com.vaadin.server.FileDownloader;
import com.vaadin.server.StreamResource;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.Notification;
import com.vaadin.ui.TextField;
import com.vaadin.ui.Upload;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.domain.ParamName;
import su.obvaza.controlcenter.domain.VariableType;
import su.obvaza.controlcenter.groupoperations.ParamSettings;
import su.obvaza.controlcenter.services.v2.api.PuppetFilesApiImpl;
import su.obvaza.controlcenter.services.v2.models.PuppetFile;
import su.obvaza.controlcenter.services.v2.models.PuppetGlobalParam;
import su.obvaza.controlcenter.services.v2.models.PuppetObject;
import su.obvaza.controlcenter.validators.StringLenghtValidator;

/**
 * Аксессор для загрузки файлов
 */
public class UploadAccessor extends BaseAccessor<HorizontalLayout> {

    /**
     * Параметр puppet, который отображается на поле ввода
     */
    private final ParamName paramName;

    /**
     * Validates visibleField, not field, so the required check looks at what the user sees.
     */
    protected final Binder<TextField> binder;

    /**
     * Never added to the layout; it holds the storage path "paramCode/configTagCode/fileName" that
     * getValue and isEmpty report.
     */
    protected final TextField field;

    /**
     * Disabled so it cannot be typed into; its text changes only from the constructor lookup or an
     * upload.
     */
    protected final TextField visibleField;

    protected final Label label;

    private final StringLenghtValidator validator;

    /**
     * Overrides setEnabled so that disabling the whole editor also disables the upload button,
     * which is nested one layout deeper.
     */
    protected final HorizontalLayout layout = new HorizontalLayout() {

        @Override
        public void setEnabled(final boolean enabled) {
            upload.setEnabled(enabled);
            super.setEnabled(enabled);
        }

    };

    /**
     * Assigned in the constructor; the started listener refers to it in order to interrupt an
     * oversized upload.
     */
    private Upload upload;

    /**
     * @param paramName         параметр puppet отображаемый на поле ввода
     * @param puppetFilesApi  API для работы с объектами {@link su.obvaza.controlcenter.services.v2.models.PuppetFile}
     * @param param             параметр puppet, с которым связан файл puppet
     * @param configTag         объект класса, в котором определен параметр param
     * @param puppetFilesDeleted список удаленных объектов {@link su.obvaza.controlcenter.services.v2.models.PuppetFile}
     */
    public UploadAccessor(final ParamName paramName,
                          final PuppetFilesApiImpl puppetFilesApi,
                          final PuppetGlobalParam param,
                          final PuppetObject configTag,
                          final Map<String, Boolean> puppetFilesDeleted) {
        layout.setSpacing(false);
        layout.setMargin(false);
        layout.setSizeFull();
        field = new TextField();
        field.addStyleName("tiny");
        field.setEnabled(false);
        field.setValue("");
        visibleField = new TextField();
        visibleField.addStyleName("tiny");
        visibleField.setEnabled(false);
        // Filters on parameter id, config tag code and deleted=false; only the first result is
        // used below.
        final List<PuppetFile> puppetFiles = puppetFilesApi.find(
                new FilterBuilder()
                        .add("puppetParamId", param.getId())
                        .add("configTagCode", configTag.getCode())
                        .add("deleted", false)
                        .build()
        );
        if (!puppetFiles.isEmpty()) {
            final PuppetFile puppetFile = puppetFiles.get(0);
            // Shows name and size, e.g. a 120-byte "app.conf" appears as "app.conf (120 B)".
            visibleField.setValue(puppetFile.getName() + " (" + puppetFile.getSize() + " B)");
            // For parameter code "cfg" and tag "web" this gives "cfg/web/app.conf", the same
            // layout as UploadFileHandler.getFilePath.
            field.setValue(param.getCode() + "/" + configTag.getCode() + "/" + puppetFile.getName());
        }
        label = new Label();
        final BackendStreamResource backendStreamResource = new BackendStreamResource(puppetFilesApi);
        final Button downloadFileBtn = new Button();
        downloadFileBtn.setStyleName("tiny");
        downloadFileBtn.setCaption("Скачать файл");
        downloadFileBtn.setVisible(!puppetFiles.isEmpty());
        final MultiFileMemoryBuffer buffer = new MultiFileMemoryBuffer();
        // The intersection cast makes the method reference serializable, so the component can be
        // stored with the session.
        final Upload.Receiver receiver = (Upload.Receiver & Serializable) buffer::receiveUpload;
        upload = new Upload("", receiver);
        upload.setStyleName("uploadButton");
        upload.setButtonCaption("Выбрать файл");
        upload.addStartedListener((Upload.StartedListener & Serializable) listener -> {
            // Uses the length announced at the start, so an upload over 16300000 bytes is stopped
            // before its body is buffered, and the user is warned.
            if (listener.getContentLength() > 16300000) {
                upload.interruptUpload();
                Notification.show("Размер файла превышает 15.5 МБ", Notification.Type.WARNING_MESSAGE);
            }
        });
        upload.addSucceededListener((Upload.SucceededListener & Serializable) listener -> {
            // A new handler is made for each upload and is given the file found at construction,
            // or null if there was none; that list is not refreshed after uploads.
            final SingleUploadFileHandler uploadFileHandler = new SingleUploadFileHandler(puppetFilesApi,
                    param,
                    configTag,
                    field,
                    puppetFilesDeleted,
                    puppetFiles.isEmpty() ? null : puppetFiles.get(0),
                    visibleField);
            // Reads the uploaded bytes back from the buffer by file name and also passes how many
            // files the buffer now holds.
            uploadFileHandler.handleFile(
                    buffer.getInputStream(listener.getFilename()),
                    listener.getFilename(),
                    listener.getMIMEType(),
                    listener.getLength(),
                    buffer.getFiles().size()
            );
            // Runs after the handler, so whatever the handler put into visibleField is replaced
            // with the bare file name, without a size.
            visibleField.setValue(listener.getFilename());
            // The handler's latest file must already have a non-empty id; an uploaded file without
            // one keeps the button hidden.
            downloadFileBtn.setVisible(StringUtils.isNoneEmpty(uploadFileHandler.getLastPuppetFile().getId()));
            // Points the shared download resource at the new file, so the button serves the latest
            // upload.
            backendStreamResource.setFile(uploadFileHandler.getLastPuppetFile());
        });
        this.paramName = paramName;
        binder = new Binder<>(TextField.class);
        // Empty is allowed only when the parameter is not required; BooleanUtils treats a null
        // required flag as false, so empty is then allowed, and otherwise the custom message is
        // shown.
        validator = new StringLenghtValidator(0, Integer.MAX_VALUE, !BooleanUtils.toBoolean(param.getRequired()), false, "Файл должен быть указан");
        binder
                .forField(visibleField)
                .withValidator(validator)
                .bind("value");
        // The downloader keeps this single resource instance, so later setFile calls change what
        // the same button downloads.
        new FileDownloader(backendStreamResource).extend(downloadFileBtn);
        // Sets the initial download target only when a stored file was found.
        if (!puppetFiles.isEmpty()) {
            backendStreamResource.setFile(puppetFiles.get(0));
        }
        final HorizontalLayout horizontalLayout = new HorizontalLayout();
        horizontalLayout.setSpacing(true);
        horizontalLayout.setMargin(true);
        horizontalLayout.addComponents(visibleField, upload, downloadFileBtn);
        horizontalLayout.setComponentAlignment(visibleField, Alignment.BOTTOM_LEFT);
        horizontalLayout.setComponentAlignment(downloadFileBtn, Alignment.BOTTOM_LEFT);
        layout.addComponents(horizontalLayout);
        layout.setComponentAlignment(horizontalLayout, Alignment.TOP_LEFT);
    }

    /**
     * @param paramName         параметр puppet отображаемый на поле ввода
     * @param paramSettings     настройки параметра puppet отображаемого на поле ввода
     * @param puppetFilesApi  API для работы с объектами {@link su.obvaza.controlcenter.services.v2.models.PuppetFile}
     * @param param             параметр puppet, с которым связан файл puppet
     * @param configTag         объект, в котором определен параметр param
     * @param puppetFilesDeleted список удаленных объектов {@link su.obvaza.controlcenter.services.v2.models.PuppetFile}
     */
    public UploadAccessor(final ParamName paramName,
                          final ParamSettings paramSettings,
                          final PuppetFilesApiImpl puppetFilesApi,
                          final PuppetGlobalParam param,
                          final PuppetObject configTag,
                          final Map<String, Boolean> puppetFilesDeleted) {
        this(paramName, puppetFilesApi, param, configTag, puppetFilesDeleted);
        visibleField.setCaption(paramSettings.getCaption());
        visibleField.setDescription(paramSettings.getDescription());
        visibleField.setPlaceholder(paramSettings.getPlaceholder());
    }

    /**
     * @see BaseAccessor#getType()
     */
    @Override
    public VariableType getType() {
        return VariableType.FILE;
    }

    /**
     * @see BaseAccessor#getValue()
     */
    @Override
    public Object getValue() {
        // Returns the hidden storage path, not the visible display text.
        return field.getValue();
    }

    /**
     * @see BaseAccessor#setValue(Object)
     */
    @Override
    public void setValue(final Object value) {
    }

    /**
     * @inheritDoc
     */
    @Override
    public boolean isValid() {
        binder.validate();
        return binder.isValid();
    }

    /**
     * @inheritDoc
     */
    @Override
    public boolean isEmpty() {
        // Empty until a stored file was found or an upload filled the path.
        return StringUtils.isEmpty(field.getValue());
    }

    /**
     * @see BaseAccessor#getParamName()
     */
    @Override
    public ParamName getParamName() {
        return paramName;
    }

    /**
     * @see BaseAccessor#getComponent()
     */
    @Override
    public HorizontalLayout getComponent() {
        return layout;
    }

    /**
     * @see BaseAccessor#getBinder()
     */
    @Override
    public Binder getBinder() {
        return binder;
    }

    /**
     * Стрим для связи с бэком
     */
    public static class BackendStreamResource extends StreamResource {

        /**
         * Used to load a file body that the held file object lacks.
         */
        private final PuppetFilesApiImpl api;

        private PuppetFile file;

        public BackendStreamResource(final PuppetFilesApiImpl api) {
            // Starts with no stream source or file name; setFile supplies the name and getStream
            // supplies the source.
            super(null, null);
            this.api = api;
        }

        public void setFile(final PuppetFile puppetFile) {
            // Clears the old source so that the next download rebuilds it from the new file.
            setStreamSource(null);
            setFilename(puppetFile.getName());
            file = puppetFile;
        }

        @Override
        public DownloadStream getStream() {
            // Fetches the full object by id only when the held one has no body, and keeps it, so
            // later downloads reuse the loaded bytes.
            if (file.getBody() == null) {
                file = api.get(file.getId());
            }
            // A new source is set on each request and wraps the bytes in a fresh stream, so every
            // download starts from the first byte.
            setStreamSource((StreamSource & Serializable) () -> new ByteArrayInputStream(file.getBody()));
            return super.getStream();
        }

    }

}
