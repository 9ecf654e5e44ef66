/*
 * Holds the settings for a dictionary converter as five string fields and publishes a static,
 * name-keyed description of those fields. Values arrive either through the chained setters, which
 * return the same instance so calls can be strung together, or through the plain bean setters;
 * both write the same fields. The @NotNull marks on flagPaths and dictPaths make Bean Validation
 * reject an instance where either is still null, since both start as null. equals, hashCode and
 * toString all read every field through its getter, so two instances with the same five values
 * compare equal and hash alike.
 */
package su.obvaza.cashserver.rest.v2.converter;

import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;

import javax.validation.constraints.NotNull;

/**
 * Настройки конвертора справочников
 */
public class DictConverter {
  /* Список файлов-флагов, разделенный запятыми */
  @ApiModelProperty(required = true, value = "Список файлов-флагов, разделенный запятыми")
  @NotNull
  private String flagPaths = null;

  /* Список файлов-справочников, разделенный запятыми */
  @ApiModelProperty(required = true, value = "Список файлов-справочников, разделенный запятыми")
  @NotNull
  private String dictPaths = null;

  /* Файл записи ошибок конвертирования */
  @ApiModelProperty(value = "Файл записи ошибок конвертирования")
  private String errorDest = null;

  /* Директория для резервного копирования справочников */
  @ApiModelProperty(value = "Директория для резервного копирования справочников")
  private String backupDir = null;

  /* Директория для сохранения информации о прогрузке справочников */
  @ApiModelProperty(value = "Директория для сохранения информации о прогрузке справочников")
  private String traceFileDir = null;


  /**
   * Built once when the class is initialised; each key is the name of a field of this class and
   * each value holds that field's description, type name, primitive flag and default value (null
   * for all five here). The map is a plain HashMap, so a caller that changes it changes it for
   * every user of the class.
   */
  public static final Map<String, ObjectDefaultValueField> defaultValueFields = prepareDescriptions();


  /**
   * Fills one ObjectDefaultValueField per setting and stores it under the field's name, which is
   * the key callers look up.
   */
  private static Map<String, ObjectDefaultValueField> prepareDescriptions() {
    Map<String, ObjectDefaultValueField> defaultValueConvertorFields = new HashMap<>();

    // A fresh object is made for every key so that entries do not share one mutable instance;
    // reusing one would leave every key pointing at the last description written.
    ObjectDefaultValueField objectDefaultValueField = new ObjectDefaultValueField();
    objectDefaultValueField.setDefaultValue(null);
    objectDefaultValueField.setDescription("Список файлов-флагов, разделенный запятыми");
    // true is used for the String and Boolean entries in these maps, while the nested Charset
    // entry of the sale converter uses false.
    objectDefaultValueField.setPrimitiveType(true);
    objectDefaultValueField.setType("String");
    defaultValueConvertorFields.put("flagPaths", objectDefaultValueField);

    objectDefaultValueField = new ObjectDefaultValueField();
    objectDefaultValueField.setDefaultValue(null);
    objectDefaultValueField.setDescription("Список файлов-справочников, разделенный запятыми");
    objectDefaultValueField.setPrimitiveType(true);
    objectDefaultValueField.setType("String");
    defaultValueConvertorFields.put("dictPaths", objectDefaultValueField);

    objectDefaultValueField = new ObjectDefaultValueField();
    objectDefaultValueField.setDefaultValue(null);
    objectDefaultValueField.setDescription("Файл записи ошибок конвертирования");
    objectDefaultValueField.setPrimitiveType(true);
    objectDefaultValueField.setType("String");
    defaultValueConvertorFields.put("errorDest", objectDefaultValueField);

    objectDefaultValueField = new ObjectDefaultValueField();
    objectDefaultValueField.setDefaultValue(null);
    objectDefaultValueField.setDescription("Директория для резервного копирования справочников");
    objectDefaultValueField.setPrimitiveType(true);
    objectDefaultValueField.setType("String");
    defaultValueConvertorFields.put("backupDir", objectDefaultValueField);

    objectDefaultValueField = new ObjectDefaultValueField();
    objectDefaultValueField.setDefaultValue(null);
    objectDefaultValueField.setDescription("Директория для сохранения информации о прогрузке справочников");
    objectDefaultValueField.setPrimitiveType(true);
    objectDefaultValueField.setType("String");
    defaultValueConvertorFields.put("traceFileDir", objectDefaultValueField);

    // From here the same five keys are written again with the setters called in a different order.
    // HashMap.put replaces the value already stored under a key, so the returned map holds exactly
    // five entries and those are the ones from these later blocks; a change made only to an
    // earlier block has no effect on the result.
    objectDefaultValueField = new ObjectDefaultValueField();
    objectDefaultValueField.setDefaultValue(null);
    objectDefaultValueField.setDescription("Список файлов-флагов, разделенный запятыми");
    objectDefaultValueField.setType("String");
    objectDefaultValueField.setPrimitiveType(true);
    defaultValueConvertorFields.put("flagPaths", objectDefaultValueField);

    objectDefaultValueField = new ObjectDefaultValueField();
    objectDefaultValueField.setDefaultValue(null);
    objectDefaultValueField.setDescription("Список файлов-справочников, разделенный запятыми");
    objectDefaultValueField.setType("String");
    objectDefaultValueField.setPrimitiveType(true);
    defaultValueConvertorFields.put("dictPaths", objectDefaultValueField);

    objectDefaultValueField = new ObjectDefaultValueField();
    objectDefaultValueField.setDefaultValue(null);
    objectDefaultValueField.setDescription("Файл записи ошибок конвертирования");
    objectDefaultValueField.setType("String");
    objectDefaultValueField.setPrimitiveType(true);
    defaultValueConvertorFields.put("errorDest", objectDefaultValueField);

    objectDefaultValueField = new ObjectDefaultValueField();
    objectDefaultValueField.setDefaultValue(null);
    objectDefaultValueField.setDescription("Директория для резервного копирования справочников");
    objectDefaultValueField.setType("String");
    objectDefaultValueField.setPrimitiveType(true);
    defaultValueConvertorFields.put("backupDir", objectDefaultValueField);

    objectDefaultValueField = new ObjectDefaultValueField();
    objectDefaultValueField.setDefaultValue(null);
    objectDefaultValueField.setDescription("Директория для сохранения информации о прогрузке справочников");
    objectDefaultValueField.setType("String");
    objectDefaultValueField.setPrimitiveType(true);
    defaultValueConvertorFields.put("traceFileDir", objectDefaultValueField);



    return defaultValueConvertorFields;

  }


  /**
   * Fluent setters: each assigns its field and returns this, so a configuration can be built in
   * one expression, e.g. new DictConverter().flagPaths("a,b").dictPaths("c"). No splitting or
   * checking is done; the comma-separated lists are stored exactly as given.
   */
  public DictConverter flagPaths(String flagPaths) {
    this.flagPaths = flagPaths;
    return this;
  }
  public DictConverter dictPaths(String dictPaths) {
    this.dictPaths = dictPaths;
    return this;
  }
  public DictConverter errorDest(String errorDest) {
    this.errorDest = errorDest;
    return this;
  }
  public DictConverter backupDir(String backupDir) {
    this.backupDir = backupDir;
    return this;
  }
  public DictConverter traceFileDir(String traceFileDir) {
    this.traceFileDir = traceFileDir;
    return this;
  }

  /**
   * Getters return the stored reference, which stays null until set; equals, hashCode and toString
   * go through these rather than reading the fields directly.
   */
  public String getFlagPaths() {
    return flagPaths;
  }
  public String getDictPaths() {
    return dictPaths;
  }
  public String getErrorDest() {
    return errorDest;
  }
  public String getBackupDir() {
    return backupDir;
  }
  public String getTraceFileDir() {
    return traceFileDir;
  }
  /**
   * Bean-style setters write the same fields as the fluent methods above but return nothing;
   * either path leaves the object in the same state.
   */
  public void setFlagPaths(String flagPaths) {
    this.flagPaths = flagPaths;
  }
  public void setDictPaths(String dictPaths) {
    this.dictPaths = dictPaths;
  }
  public void setErrorDest(String errorDest) {
    this.errorDest = errorDest;
  }
  public void setBackupDir(String backupDir) {
    this.backupDir = backupDir;
  }
  public void setTraceFileDir(String traceFileDir) {
    this.traceFileDir = traceFileDir;
  }
  @Override
  public boolean equals(Object o) {
    // Compares all five fields pairwise, treating two nulls as equal and a null against a non-null
    // as unequal.
    if (o == this) return true;
    if (!(o instanceof DictConverter)) return false;
    final DictConverter other = (DictConverter) o;
    // Asking the other object's canEqual lets a subclass that overrides it refuse equality with a
    // plain DictConverter, keeping a.equals(b) and b.equals(a) in agreement.
    if (!other.canEqual((Object)this)) return false;
    final Object this$flagPaths = this.getFlagPaths();
    final Object other$flagPaths = other.getFlagPaths();
    if (this$flagPaths == null ? other$flagPaths != null : !this$flagPaths.equals(other$flagPaths)) return false;
    final Object this$dictPaths = this.getDictPaths();
    final Object other$dictPaths = other.getDictPaths();
    if (this$dictPaths == null ? other$dictPaths != null : !this$dictPaths.equals(other$dictPaths)) return false;
    final Object this$errorDest = this.getErrorDest();
    final Object other$errorDest = other.getErrorDest();
    if (this$errorDest == null ? other$errorDest != null : !this$errorDest.equals(other$errorDest)) return false;
    final Object this$backupDir = this.getBackupDir();
    final Object other$backupDir = other.getBackupDir();
    if (this$backupDir == null ? other$backupDir != null : !this$backupDir.equals(other$backupDir)) return false;
    final Object this$traceFileDir = this.getTraceFileDir();
    final Object other$traceFileDir = other.getTraceFileDir();
    if (this$traceFileDir == null ? other$traceFileDir != null : !this$traceFileDir.equals(other$traceFileDir)) return false;
    return true;
  }

  protected boolean canEqual(Object other) {
    return other instanceof DictConverter;
  }

  @Override
  public int hashCode() {
    // Folds the five field hashes with multiplier 59, using 43 for a null field; with all fields
    // null the result runs 1*59+43=102, then 6061, 357642, 21100921 and finally 1244954382. Fields
    // are taken in the same order as in equals, so equal objects hash alike.
    final int PRIME = 59;
    int result = 1;
    final Object $flagPaths = this.getFlagPaths();
    result = result * PRIME + ($flagPaths == null ? 43 : $flagPaths.hashCode());
    final Object $dictPaths = this.getDictPaths();
    result = result * PRIME + ($dictPaths == null ? 43 : $dictPaths.hashCode());
    final Object $errorDest = this.getErrorDest();
    result = result * PRIME + ($errorDest == null ? 43 : $errorDest.hashCode());
    final Object $backupDir = this.getBackupDir();
    result = result * PRIME + ($backupDir == null ? 43 : $backupDir.hashCode());
    final Object $traceFileDir = this.getTraceFileDir();
    result = result * PRIME + ($traceFileDir == null ? 43 : $traceFileDir.hashCode());
    return result;
  }

  @Override
  public String toString() {
    // Null fields appear as the text null, since string concatenation converts a null reference
    // that way.
    return "DictConverter(flagPaths=" + this.getFlagPaths() + ", dictPaths=" + this.getDictPaths() + ", errorDest=" + this.getErrorDest() + ", backupDir=" + this.getBackupDir() + ", traceFileDir=" + this.getTraceFileDir() + ")";
  }
}
