package su.obvaza.controlcenter.accessors;

import com.wcs.wcslib.vaadin.widget.multifileupload.ui.UploadFinishedHandler;

import java.util.Map;

import su.obvaza.controlcenter.services.v2.api.PuppetFilesApiImpl;
import su.obvaza.controlcenter.services.v2.models.PuppetFile;
import su.obvaza.controlcenter.services.v2.models.PuppetGlobalParam;
import su.obvaza.controlcenter.services.v2.models.PuppetObject;
import su.obvaza.controlcenter.services.v2.models.SimpleString;

/**
 * Родительский класс для обработчиков загруженных файлов
 */
public abstract class UploadFileHandler implements UploadFinishedHandler {

    /**
     * API для работы с объектами {@link su.obvaza.controlcenter.services.v2.models.PuppetFile}
     */
    private PuppetFilesApiImpl puppetFilesApi;

    /**
     * Параметр puppet, с которым связан файл puppet
     */
    private PuppetGlobalParam param;

    /**
     * Объект класса, в котором определен параметр param
     */
    private PuppetObject configTag;

    /**
     * Список идентификаторов удаленных объектов {@link su.obvaza.controlcenter.services.v2.models.PuppetFile}
     */
    private Map<String, Boolean> puppetFilesDeleted;

    /**
     * Последний созданный объект класса {@link su.obvaza.controlcenter.services.v2.models.PuppetFile}
     */
    private PuppetFile lastPuppetFile;

    public UploadFileHandler(final PuppetFilesApiImpl puppetFilesApi,
                             final PuppetGlobalParam param,
                             final PuppetObject configTag,
                             final Map<String, Boolean> puppetFilesDeleted) {
        this.puppetFilesApi = puppetFilesApi;
        this.param = param;
        this.configTag = configTag;
        this.puppetFilesDeleted = puppetFilesDeleted;
    }

    /**
     * For example, param code "ssl" and tag code "pos" give "ssl/pos", and getFilePath("cert.pem")
     * then gives "ssl/pos/cert.pem".
     */
    public String getDirectoryPath() {
        return param.getCode() + "/" + configTag.getCode();
    }

    public String getFilePath(final String fileName) {
        return getDirectoryPath() + "/" + fileName;
    }

    /**
     * Метод создает объект класса {@link su.obvaza.controlcenter.services.v2.models.PuppetFile}
     *
     * @param name имя файла
     * @param size размер файла
     * @param body файл
     * @return ид созданного объекта {@link su.obvaza.controlcenter.services.v2.models.PuppetFile}
     */
    public String createPuppetFile(final String name, final long size, final byte[] body) {
        final PuppetFile puppetFile = new PuppetFile();
        puppetFile.setClusterId(param.getClusterId());
        puppetFile.setEnvironmentId(param.getEnvironmentId());
        puppetFile.setNodeType(param.getNodeType());
        puppetFile.setConfigTagCode(configTag.getCode());
        puppetFile.setPuppetParamId(param.getId());
        // code holds the full path, while name holds only the file name.
        puppetFile.setCode(getFilePath(name));
        puppetFile.setSize(size);
        puppetFile.setName(name);
        puppetFile.setBody(body);
        puppetFile.setIsTmp(true);
        final SimpleString result = puppetFilesApi.add(puppetFile);
        // The id comes from the server, so the file can be recorded as not deleted only after add
        // returns. If add throws, the map and lastPuppetFile stay unchanged.
        puppetFilesDeleted.put(result.getValue(), false);
        puppetFile.setId(result.getValue());
        lastPuppetFile = puppetFile;
        return result.getValue();
    }

    /**
     * This is null until createPuppetFile has succeeded at least once.
     */
    public PuppetFile getLastPuppetFile() {
        return lastPuppetFile;
    }

}
