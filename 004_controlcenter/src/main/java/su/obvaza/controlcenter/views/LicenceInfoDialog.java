/*
 * Window that lets the user renew a licence key either by uploading a key file or by requesting
 * one online with a legal-entity identifier. The constructor receives three callbacks: one
 * supplies the hardware id shown in the manual instructions, and the other two send the key text
 * or the identifier and return a LicenceResponse. Both paths end in afterCallback, which closes
 * the window on success or shows the error message. The upload path shares state through the
 * outputStream field: the receiver fills it before the succeeded listener reads it.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.data.HasValue;
import com.vaadin.icons.VaadinIcons;
import com.vaadin.shared.ui.ContentMode;
import com.vaadin.spring.annotation.SpringComponent;
import com.vaadin.spring.annotation.UIScope;
import com.vaadin.ui.Accordion;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.Notification;
import com.vaadin.ui.TabSheet;
import com.vaadin.ui.TextField;
import com.vaadin.ui.Upload;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.Window;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.Objects;
import java.util.function.Supplier;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.controlcenter.services.v2.models.LicenceErrorCode;
import su.obvaza.controlcenter.services.v2.models.LicenceResponse;

@UIScope
@SpringComponent
public class LicenceInfoDialog extends Window {

  private static final Logger log = LoggerFactory.getLogger(LicenceInfoDialog.class);

  /**
   * Called once, while the manual tab is built in the constructor, so the id shown in the text
   * stays the same for the window's lifetime.
   */
  private final Supplier<String> hardwareIdCallback;
  private final PutLicenceFileCallback putLicenceFileCallback;
  private final GetOnlineLicenceCallback getOnlineLicenceCallback;

  private final Accordion accordion = new Accordion();
  private final Upload upload = new Upload();
  private final Label label = new Label("", ContentMode.HTML);

  /**
   * Text of the last uploaded key file, set just before it is passed to putLicenceFileCallback.
   */
  private String currentLicenceString;
  /**
   * The receiver replaces this with a fresh in-memory buffer at the start of each upload; the
   * succeeded listener reads whichever buffer is current.
   */
  protected OutputStream outputStream;

  /**
   * Largest accepted declared upload size in bytes; the started listener interrupts anything
   * larger.
   */
  private static final long UPLOAD_LIMIT = 10000000L;

  public LicenceInfoDialog(Supplier<String> hardwareIdCallback,
                           PutLicenceFileCallback putLicenceFileCallback,
                           GetOnlineLicenceCallback getOnlineLicenceCallback) {
    this.hardwareIdCallback = hardwareIdCallback;
    this.putLicenceFileCallback = putLicenceFileCallback;
    this.getOnlineLicenceCallback = getOnlineLicenceCallback;

    this.setResizable(false);
    this.setWidth("100%");
    this.setClosable(true);
    this.addStyleName("licence-window");

    label.setValue(getIntroHtmlContent());
    // An empty placeholder tab at index 0 gives the accordion a collapsed state for the listeners
    // below to select. The two real tabs land at indexes 1 and 2.
    accordion.addTab(new Label(), 0);

    // go back to the empty first tab when the event source is the selected tab
    accordion.addSelectedTabChangeListener(
        (TabSheet.SelectedTabChangeListener & Serializable) selectedTabChangeEvent -> {
          final var selected = accordion.getSelectedTab();
          if (selectedTabChangeEvent.getComponent().equals(selected)) {
            accordion.setSelectedTab(0);
          }
        });
    accordion.addSelectedTabChangeListener(
        (TabSheet.SelectedTabChangeListener & Serializable) selectedTabChangeEvent -> {
          final var selected = accordion.getSelectedTab();
          if (selectedTabChangeEvent.getComponent().equals(selected)) {
            accordion.setSelectedTab(0);
          }
        });

    accordion.addTab(getManualUpdateLayout(), "Обновление вручную", VaadinIcons.ARROW_DOWN);
    accordion.addTab(getAutomaticUpdateLayout(), "Автоматический режим", VaadinIcons.ARROW_DOWN);

    final var contentLayout = new VerticalLayout();
    contentLayout.addStyleName("licenceInfoLayout");
    contentLayout.addComponents(label, accordion);
    this.setContent(contentLayout);

  }

  /**
   * Replaces the intro text set in the constructor; the content is rendered as HTML.
   */
  public void setHtmlContent(String htmlContent) {
    this.label.setValue(htmlContent);
  }

  /**
   * Only adds a style name, so whether the accordion disappears depends on the stylesheet rule for
   * that name.
   */
  public void hideAccordionLayout() {
    this.addStyleName("accordion-hidden");
  }

  private static String getIntroHtmlContent() {
    return "<b>Уважаемый клиент!</b> <br>С <b>1 февраля 2026</b> года для продолжения работы Кассового Сервера необходимо обновить " +
        "ключ продукта с целью обеспечения бесперебойной и эффективной работы системы. \n" +
        "<br>Информацию об особенностях лицензирования вы можете посмотреть в разделе документации <a href=\"https://docs.vendor.example/licensing\">Лицензирование Кассового сервера</a>" +
        "<br>Обновить ключ можно двумя способами - вручную или в автоматическом режиме.";
  }

  private String getManualUpdateTextContent() {
    final var hwid = hardwareIdCallback.get();
    return String.format("Напишите на электронную почту вашему Партнеру или нам на адрес <a href=\"mailto:licence@vendor.example\">licence@vendor.example</a>." +
        "<br>В письме укажите HID вашего сервера, который указан далее: <b>%s</b>" +
        "<br>Ключ, полученный в ответном письме, загрузите, нажав кнопку “Загрузить файл”.", hwid);
  }

  private static String getAutomaticUpdateTextContent() {
    return "<b>Важно:</b> на кассовом сервере должен быть доступ до <b>https://ls.vendor.example/</b>." +
        "<br>Введите идентификатор юрлица и нажмите кнопку “Получить ключ”:" +
        "<br>Кассовый сервер свяжется с Сервером лицензирования и выполнит обновление ключа.";
  }

  private HorizontalLayout getManualUpdateLayout() {
    final var manualUpdateLabel = new Label(getManualUpdateTextContent(), ContentMode.HTML);
    // Configures the shared upload field; this method is its only caller and runs once from the
    // constructor, so the listeners are registered once.
    configureUploadComponent();
    final var manualUpdateLayout = new HorizontalLayout(manualUpdateLabel, upload);
    manualUpdateLayout.setDefaultComponentAlignment(Alignment.MIDDLE_CENTER);
    manualUpdateLayout.addStyleName("licenceInfoLayout");
    return manualUpdateLayout;
  }

  private HorizontalLayout getAutomaticUpdateLayout() {
    final var automaticUpdateLabel = new Label(getAutomaticUpdateTextContent(), ContentMode.HTML);
    final var contragentId = new TextField();
    contragentId.setPlaceholder("идентификатор юр.лица");
    final var getOnlineLicence = new Button("Получить ключ");
    getOnlineLicence.setEnabled(!contragentId.isEmpty());
    // Re-evaluated on every edit. The button is enabled only when the text has a non-whitespace
    // character, so "  " keeps it disabled and " 42 " enables it. The empty field leaves it
    // disabled at start.
    contragentId.addValueChangeListener(
        (HasValue.ValueChangeListener<String> & Serializable) valueChangeEvent ->
            getOnlineLicence.setEnabled(
                StringUtils.isNotEmpty(valueChangeEvent.getValue())
                    && StringUtils.isNotBlank(valueChangeEvent.getValue())));

    getOnlineLicence.addClickListener((Button.ClickListener & Serializable) clickEvent -> {
      // Sends the identifier as typed, without trimming, and waits for the callback's response
      // inside the click handler.
      final var response = getOnlineLicenceCallback.getOnlineLicence(contragentId.getValue());
      afterCallback(response);
    });
    final var res = new HorizontalLayout(automaticUpdateLabel, contragentId, getOnlineLicence);
    res.setDefaultComponentAlignment(Alignment.MIDDLE_CENTER);
    res.addStyleName("licenceInfoLayout");
    return res;
  }

  private void configureUploadComponent() {

    // Limits the file picker to this MIME type; the started listener separately checks the file
    // name.
    upload.setAcceptMimeTypes("text/li4");
    upload.setButtonCaption("Загрузить файл");
    upload.setReceiver(
        (Upload.Receiver & Serializable) (filename, mimeType) -> {
          outputStream = new ByteArrayOutputStream();
          return outputStream;
        });

    upload.addFailedListener(
        (Upload.FailedListener & Serializable)
            event -> Notification.show("Ошибка загрузки", Notification.Type.ERROR_MESSAGE));

    upload.addStartedListener(
        (Upload.StartedListener & Serializable)
            event -> {
              // The three checks are independent, so one file can cause several interruptions and
              // notifications. For example, a 0-byte "key.txt" fails both the extension check and
              // the empty check. A name like "fileli4" with no dot passes the suffix test.
              if (!event.getFilename().endsWith("li4")) {
                upload.interruptUpload();
                Notification.show("Неподдерживаемый формат", Notification.Type.ERROR_MESSAGE);
              }
              if (event.getContentLength() == 0) {
                upload.interruptUpload();
                Notification.show("Файл пустой!", Notification.Type.ERROR_MESSAGE);
              }
              // Uses the declared content length: 10,000,001 bytes is rejected, while exactly
              // 10,000,000 is allowed.
              if (event.getContentLength() > UPLOAD_LIMIT) {
                upload.interruptUpload();
                Notification.show("Файл слишком большой!", Notification.Type.ERROR_MESSAGE);
              }
            });

    upload.addSucceededListener(
        (Upload.SucceededListener & Serializable)
            event -> {
              // Reads the bytes the receiver collected for this upload and turns them into the key
              // text handed to the callback.
              final var bytes = outputStream.toString().getBytes();
              currentLicenceString = new String(bytes, StandardCharsets.UTF_8);
              final var response = putLicenceFileCallback.putLicence(currentLicenceString);
              afterCallback(response);
            });
  }

  /**
   * Shared completion step for both the upload and the online path.
   */
  private void afterCallback(LicenceResponse response) {
    // Objects.equals sends a null code into the error branch instead of throwing. Only OK closes
    // the window.
    if (Objects.equals(LicenceErrorCode.OK, response.getCode())) {
      this.close();
      Notification.show(
          "Ключ лицензии успешно активирован",
          Notification.Type.HUMANIZED_MESSAGE);
    } else {
      Notification.show(
          String.format("Ошибка загрузки файла лицензии: %s", response.getMessage()),
          Notification.Type.ERROR_MESSAGE);
    }
  }

  /**
   * Supplied by the caller to store the uploaded key text; its response decides, through
   * afterCallback, whether the window closes.
   */
  @FunctionalInterface
  public interface PutLicenceFileCallback {

    LicenceResponse putLicence(String licenceString);
  }

  /**
   * Supplied by the caller to fetch a key for the given legal-entity identifier; its response is
   * handled by afterCallback like an upload.
   */
  @FunctionalInterface
  public interface GetOnlineLicenceCallback {

    LicenceResponse getOnlineLicence(String contragentId);
  }
}
