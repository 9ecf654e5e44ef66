/*
 * Lets the user upload a PNG or JPEG, keeps it as a base64 string value, shows it as a data URI
 * image, and offers a button that clears it. Each upload gets a new ByteArrayOutputStream from
 * FileBuffer. The started and progress listeners stop uploads that are not images or that exceed
 * maxSizeFile kilobytes, and record the reason in flagInterrupted, which the failed listener turns
 * into a notification and then resets. A successful upload encodes the buffer, passes it to
 * setValue, which updates the image and fires a value change event, and stores the extension taken
 * from the MIME type.
 */
package su.obvaza.controlcenter.customcomponents;

import com.vaadin.data.HasValue;
import com.vaadin.server.ExternalResource;
import com.vaadin.shared.Registration;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Image;
import com.vaadin.ui.Notification;
import com.vaadin.ui.Upload;
import com.vaadin.ui.VerticalLayout;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Base64;
import java.util.Objects;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Компонент картинокш
 */
@SuppressWarnings("serial")
public class ImageBase64Explorer extends VerticalLayout implements HasValue<String> {

  private static final long serialVersionUID = 1L;

  private Image image;
  private Upload upload;
  private Button clearImageBtn;
  private HorizontalLayout buttonsLayout;
  private String imageExtension;
  /**
   * Guards the writes to flagInterrupted made from the upload listeners.
   */
  private final Object lockObj = new Object();
  /**
   * Reason for the current interruption, where OK means the upload was not stopped on purpose.
   */
  private Interrupt flagInterrupted = Interrupt.OK;
  /**
   * Every stored image is shown behind this prefix, whatever type was uploaded.
   */
  private static final String IMAGE_BASE_64_TAG = "data:image/png;base64,";
  //Прозрачный пиксель
  private static final String TRANSPARENT_PIXEL = IMAGE_BASE_64_TAG + "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAABhGlDQ1BJQ0MgcHJvZmlsZQAAKJF9kT1Iw0AcxV/TSkWqDkYQcchQnSxIFXHUKhShQqgVWnUwH/2CJg1Jiouj4Fpw8GOx6uDirKuDqyAIfoA4OTopukiJ/0sKLWI8OO7Hu3uPu3cA16gomhWaADTdNtPJhJDNrQrhV4TAow+DiEuKZcyJYgq+4+seAbbexViW/7k/R6+atxQgIBDPKoZpE28QT2/aBuN9Yl4pSSrxOfG4SRckfmS67PEb46LLHMvkzUx6npgnFoodLHewUjI14iniqKrplM9lPVYZbzHWKjWldU/2wkheX1lmOs0RJLGIJYgQIKOGMiqwEaNVJ8VCmvYTPv5h1y+SSyZXGQo5FlCFBsn1g/3B726twmTcS4okgK4Xx/kYBcK7QLPuON/HjtM8AYLPwJXe9lcbwMwn6fW2Fj0C+reBi+u2Ju8BlzvA0JMhmZIrBWlyhQLwfkbflAMGboGeNa+31j5OH4AMdZW6AQ4OgbEiZa/7vLu7s7d/z7T6+wF6UnKqIfGnWwAAAAZiS0dEAP8A/wD/oL2nkwAAAAlwSFlzAAALEwAACxMBAJqcGAAAAAd0SU1FB+QEFA4dHmQH6UkAAAAZdEVYdENvbW1lbnQAQ3JlYXRlZCB3aXRoIEdJTVBXgQ4XAAAADUlEQVQI12P4//8/AwAI/AL+XJ/P2gAAAABJRU5ErkJggg=="; 

  //Размер файлов в КБ
  private Double maxSizeFile = 48D;

  private enum Interrupt {
    OK,
    FORMAT,
    SIZE
  }

  public ImageBase64Explorer() {
    setSizeFull();
    setStyleName("image-base-64");
    image = new Image();
    image.setWidth(getWidth(), getWidthUnits());
    upload = new Upload(null, new FileBuffer());
    upload.setButtonCaption("Загрузить изображение");
    // This only filters the browser's file picker. The started listener below checks the type on
    // the server.
    upload.setAcceptMimeTypes("image/png, image/jpg, image/jpeg");
    //Проверочка на размер файла
    upload.addProgressListener((Upload.ProgressListener & Serializable) (readBytes, contentLength) -> {
      // contentLength is in bytes, so 60000 bytes is about 58.6 KB, which exceeds the default 48
      // and stops the upload.
      Double fileSize = contentLength / 1024D;
      if (fileSize > maxSizeFile) {
        synchronized (lockObj) {
          flagInterrupted = Interrupt.SIZE;
        }
        upload.interruptUpload();
      }
    });
    clearImageBtn = new Button("Удалить изображение");
    upload.addSucceededListener((Upload.SucceededListener & Serializable) e -> {
      // An empty buffer leaves the value null, which shows the transparent pixel.
      byte[] bufferData = outputBuffer.toByteArray();
      String base64Image = null;
      if (ArrayUtils.isNotEmpty(bufferData)) {
        base64Image = Base64.getEncoder().encodeToString(bufferData);
      }
      setValue(base64Image);
      setExtension(e);
      outputBuffer.reset();
    });

    upload.addStartedListener((Upload.StartedListener & Serializable) e -> {
      // Any type without "image/", such as "application/pdf", is rejected.
      if (!e.getMIMEType().contains("image/")) {
        synchronized (lockObj) {
          flagInterrupted = Interrupt.FORMAT;
        }
        upload.interruptUpload();
      }
    });

    upload.addFailedListener((Upload.FailedListener & Serializable) e -> {
      // Only the two recorded reasons produce a message. Other failures are silent, and the flag
      // is set back to OK so the next failure is judged fresh.
      if (flagInterrupted == Interrupt.SIZE) {
        Notification.show(
            "Слишком большой файл. Максимальный размер файла " +  maxSizeFile + " kB",
                Notification.Type.ERROR_MESSAGE);
      } else if (flagInterrupted == Interrupt.FORMAT) {
        Notification.show(
            "Неверный формат файла. Выберите изображение",
                Notification.Type.ERROR_MESSAGE);
      }
      flagInterrupted = Interrupt.OK;
    });

    clearImageBtn.addClickListener((Button.ClickListener & Serializable) e -> {
      // A null value shows the transparent pixel and fires a change event only if an image was
      // set.
      setValue(null);
    });

    image.setSizeFull();
    image.setHeight(300, Unit.PIXELS);
    image.setWidth(100, Unit.PERCENTAGE);

    addComponent(image);
    setComponentAlignment(image, Alignment.MIDDLE_CENTER);
    setSpacing(true);
    setWidth("100%");

    this.buttonsLayout = new HorizontalLayout();
    buttonsLayout.setSizeFull();
    buttonsLayout.setSpacing(true);
    buttonsLayout.addComponent(upload);
    buttonsLayout.addComponent(clearImageBtn);
    buttonsLayout.setComponentAlignment(upload, Alignment.MIDDLE_RIGHT);
    buttonsLayout.setExpandRatio(upload, 1F);
    buttonsLayout.setComponentAlignment(clearImageBtn, Alignment.MIDDLE_RIGHT);

    addComponent(buttonsLayout);
  }
  
  /**
   * Replaced by receiveUpload for every upload and read by the succeeded listener.
   */
  private ByteArrayOutputStream outputBuffer;
  
  public class FileBuffer implements Upload.Receiver {

    private static final long serialVersionUID = 1L;

    @Override
    public OutputStream receiveUpload(String filename, String mimeType) {
      outputBuffer = new ByteArrayOutputStream();
      return outputBuffer;
    }
  }

  /**
   * Raw base64 without the data URI prefix, or null when there is no image.
   */
  private String value;

  private void setExtension(Upload.SucceededEvent e) {
    // Takes the text after the first slash in lower case, so "image/JPEG" gives "jpeg". A null
    // type or one with no slash gives "png".
    String extension = "png";
    String mimeType = e.getMIMEType();
    if (mimeType != null && mimeType.contains("/")) {
      extension = mimeType.substring(mimeType.indexOf('/') + 1).toLowerCase();
    }
    setImageExtension(extension);
  }

  @Override
  public String getValue() {
    return this.value;
  }

  /**
   * Stores the raw base64 without the data URI prefix and fires a ValueChangeEvent when the value
   * changes.
   */
  @Override
  public void setValue(String base64Image) {
    // Null and "" both show the transparent pixel, but each is stored as given, so changing from
    // one to the other still counts as a change.
    if (!StringUtils.isEmpty(base64Image)) {
      image.setSource(new ExternalResource(IMAGE_BASE_64_TAG + base64Image));
    } else {
      image.setSource(new ExternalResource(TRANSPARENT_PIXEL));
    }
    String oldValue = this.value;
    this.value = base64Image;
    if (!Objects.equals(oldValue, base64Image)) {
      // false marks the change as not coming from the user.
      fireEvent(new HasValue.ValueChangeEvent<>(this, oldValue, false));
    }
  }

  /**
   * These four overrides only delegate to the inherited layout implementations, which lets them
   * serve as the HasValue methods.
   */
  @Override
  public boolean isReadOnly() {
    return super.isReadOnly();
  }

  @Override
  public boolean isRequiredIndicatorVisible() {
    return super.isRequiredIndicatorVisible();
  }

  @Override
  public void setReadOnly(boolean readOnly) {
    super.setReadOnly(readOnly);
  }

  @Override
  public void setRequiredIndicatorVisible(boolean requiredIndicatorVisible) {
    super.setRequiredIndicatorVisible(requiredIndicatorVisible);
  }

  @Override
  public Registration addValueChangeListener(HasValue.ValueChangeListener<String> listener) {
    // Registered under the same event class that setValue fires, so listeners get every change
    // made there.
    return addListener(HasValue.ValueChangeEvent.class, listener, HasValue.ValueChangeListener.VALUE_CHANGE_METHOD);
  }

  public void setOnlyVisible(Boolean onlyVisible) {
    // true hides the upload and clear buttons and leaves only the image. A null argument throws
    // when it is unboxed.
    this.buttonsLayout.setVisible(!onlyVisible);
  }

  public Image getImage() {
    return image;
  }

  public String getImageExtension() {
    return imageExtension;
  }

  public void setImageExtension(String imageExtension) {
    this.imageExtension = imageExtension;
  }

  public void setMaxSizeFile(Double maxSizeFile) {
    // Kilobytes, checked on each progress event, so a new limit applies from the next check on.
    this.maxSizeFile = maxSizeFile;
  }
  
  public Double getMaxSizeFile() {
    return this.maxSizeFile;
  }
}
