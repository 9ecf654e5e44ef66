/*
 * Checks the server licence through the licence API and, when it finds a problem or a close
 * expiry, shows a licence dialog with an HTML message in the current Vaadin UI. The checks run in
 * a fixed order and stop at the first problem: a hardware-ID comparison, then the validation
 * status, then, from a fixed start date on, whether a licence exists, the allowed build date and
 * the expiry date. Every static method uses the API reference stored by getInstance, so
 * getInstance must be called before checkCurrentLicence. Each failing check ends in
 * showGetLicenceWindow, which closes every open window first.
 */
package su.obvaza.controlcenter;

import com.vaadin.spring.annotation.UIScope;
import com.vaadin.ui.UI;
import com.vaadin.ui.Window;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Month;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Objects;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.controlcenter.services.v2.api.LicenceResponsesApiImpl;
import su.obvaza.controlcenter.services.v2.models.Body;
import su.obvaza.controlcenter.services.v2.models.ExtendedLicenceResponse;
import su.obvaza.controlcenter.services.v2.models.LicenceErrorCode;
import su.obvaza.controlcenter.services.v2.models.LicenceExpDateResult;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.views.LicenceInfoDialog;

@UIScope
public class LicenceViewService
{
    private static final Logger log = LoggerFactory.getLogger(LicenceViewService.class);

    private static final String LINK_TO_DOCS = "<br>Ознакомиться с информацией об особенностях лицензирования можно в разделе документации <a href=\"https://docs.vendor.example/licensing\">Лицензирование Кассового сервера</a>";
    private static final String NEED_TO_PROLONGATE_LICENCE = "<br>Для продолжения работы необходимо обновить файл лицензии";
    private static final DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("dd.MM.yyyy");
    private static final String MAIL_TO_OBVAZA = "<br>Пожалуйста, свяжитесь с вашим менеджером или напишите нам на <a href=\"mailto:support@vendor.example\">support@vendor.example</a>";
    private static final String STOP_SERVICE_WARNING = "После истечения срока лицензии работа с сервисом будет приостановлена";
    /**
     * Number of days before the expiry date on which the "expiring" warning starts to appear.
     */
    private static final int DAYS_TO_SHOW_WARNING = 30;

    /**
     * Shared by all static checks and replaced on every getInstance call, so the checks use
     * whichever API was passed most recently.
     */
    private static LicenceResponsesApiImpl licenceApi;
    private static LicenceViewService instance;

    private LicenceViewService() {
    }

    /**
     * Creates the shared instance on first use only, but stores the given API on every call,
     * including calls that return an existing instance.
     */
    public static LicenceViewService getInstance(LicenceResponsesApiImpl licenceApiImpl) {
        licenceApi = licenceApiImpl;
        if (instance == null) {
            instance = new LicenceViewService();
        }
        return instance;
    }

    public void checkCurrentLicence() {
        checkLicence();
    }

    /**
     * Each branch shows at most one dialog and then ends.
     */
    private static void checkLicence() {
        if (hasHardwareIdChangedError()) {
            return;
        }
        ExtendedLicenceResponse validationStatus = licenceApi.getLicenceValidationStatus();
        // The expected value is compared against the response code, so a null code counts as an
        // error rather than throwing.
        if (!LicenceErrorCode.OK.getValue().equals(validationStatus.getCode())) {
            getErrorReadingLicenceMessage(validationStatus.getMessage());
            return;
        }
        // Before this fixed date, only the hardware-ID check and the validation-status check
        // apply; existence and dates are not checked.
        LocalDate startLicencingDate = LocalDate.of(2025, Month.SEPTEMBER, 1);
        LocalDate currentDate =  LocalDate.now(ZoneId.systemDefault());
        // The comparison includes the start day itself.
        if (currentDate.isAfter(startLicencingDate) || Objects.equals(startLicencingDate, currentDate)) {
            SimpleBoolean licenceExists = licenceApi.checkLicenceIsExists();
            // Only an explicit false opens the get-licence dialog; a null value falls through to
            // the expiry check.
            if (BooleanUtils.isFalse(licenceExists.getValue())) {
                // Empty content leaves the dialog's own default text in place.
                showGetLicenceWindow("");
            } else {
                LicenceExpDateResult expirationDateResult = licenceApi.getExpirationDate();
                // A null result or any code other than 200 is logged and reported as a
                // licence-reading error with no reason text.
                if (Objects.nonNull(expirationDateResult) && Objects.equals(200, expirationDateResult.getCode())) {
                    LocalDate expDate = convertToLocalDate(expirationDateResult.getExpirationDate());
                    LocalDate lastBuildDate = convertToLocalDate(expirationDateResult.getLastBuildDate());
                    LocalDate actualBuildDate = convertToLocalDate(expirationDateResult.getBuildDate());
                    checkLicenceExpDates(actualBuildDate, lastBuildDate, expDate);
                } else {
                    log.error("Error checking licence expiration date {}", expirationDateResult == null ? "" : expirationDateResult.getMessage());
                    getErrorReadingLicenceMessage("");
                }
            }
        }
    }

    /**
     * A missing or empty last valid ID disables the comparison. Any exception is logged and yields
     * false, so the remaining checks still run.
     */
    private static boolean hasHardwareIdChangedError() {
        try{
        String currentHardwareId = licenceApi.getHardwareId();
        String lastValidHardwareId = licenceApi.getLastValidHardwareId();
        boolean hasHardwareIdChanged = StringUtils.isNotEmpty(lastValidHardwareId) && !StringUtils.equals(currentHardwareId, lastValidHardwareId);
        if (hasHardwareIdChanged) {
            String errorReason = String.format("<br>Причина: идентификатор (HID) сервера был изменен. Текущий HID сервера: <b>%s</b>, предыдущий HID : <b>%s</b>.", currentHardwareId, lastValidHardwareId);
            getErrorReadingLicenceMessage(errorReason);
        }
        return hasHardwareIdChanged;
        } catch (Exception e) {
            log.error("Error checking licence expiration date {}", e.getMessage());
            return false;
        }
    }

    /**
     * Keeps null so that missing dates skip the checks that need them.
     */
    private static LocalDate convertToLocalDate(OffsetDateTime offsetDateTime) {
        return offsetDateTime == null ? null : offsetDateTime.toLocalDate();
    }

    private static void checkLicenceExpDates(LocalDate actualBuildDate, LocalDate lastBuildDate, LocalDate expirationDate) {
        // The build-date limit takes precedence over expiry: if the running build is newer than
        // the last build the licence allows, expiry is not examined. A build one day later than
        // the limit fails, and an equal date passes. A null on either side skips this check.
        if (actualBuildDate != null && lastBuildDate != null && actualBuildDate.isAfter(lastBuildDate)) {
            String message = new StringBuilder().append("Ваша лицензия не позволяет работать с данной версией релиза. ")
                    .append(String.format("<b>Дата релиза должна быть не позднее %s </b>", DATE_TIME_FORMATTER.format(lastBuildDate)))
                    .append(LINK_TO_DOCS)
                    .append(NEED_TO_PROLONGATE_LICENCE).toString();
            showGetLicenceWindow(message);
        } else if (expirationDate != null) {
            checkExpirationDate(expirationDate);
        }
    }

    /**
     * Three ranges with expiry on day 100: the warning starts on day 70, so day 69 shows nothing,
     * days 70 to 100 show "expiring" and day 101 onward shows "expired".
     */
    private static void checkExpirationDate(LocalDate expirationDate) {
        LocalDate currentDate = LocalDate.now(ZoneId.systemDefault());
        LocalDate startShowWarningDate = expirationDate.minusDays(DAYS_TO_SHOW_WARNING);
        String message;
        if (currentDate.isAfter(expirationDate)) {
            message = getLicenceExpiredMessage(expirationDate);
        } else if (currentDate.isBefore(startShowWarningDate)) {
            return;
        } else {
            message = getLicenceExpiringMessage(expirationDate);
        }
        showGetLicenceWindow(message);
    }

    private static void showGetLicenceWindow(String content) {
        // Closes every open window so that the licence dialog is the only one left in this UI.
        UI.getCurrent().getWindows().forEach(Window::close);
        // The dialog receives three callbacks. The upload callback encodes the licence text as
        // UTF-8 bytes inside a Body before calling putLicence.
        LicenceInfoDialog licenceDialog = new LicenceInfoDialog(
                licenceApi::getHardwareId,
                (lic) -> licenceApi.putLicence(new Body().file(lic.getBytes(StandardCharsets.UTF_8))),
                licenceApi::getOnlineLicence
        );
        if (StringUtils.isNotEmpty(content)) {
            licenceDialog.setHtmlContent(content);
        }
        UI.getCurrent().addWindow(licenceDialog);
    }

    private static String getLicenceExpiredMessage(LocalDate expDate) {
        return String.format("<b>Ваша лицензия истекла %s</b> %s. %s",
                DATE_TIME_FORMATTER.format(expDate),
                LINK_TO_DOCS,
                MAIL_TO_OBVAZA);
    }

    private static String getLicenceExpiringMessage(LocalDate expDate) {
        // The word for "today" replaces the date only on the expiry day itself, which is the last
        // day of the warning range.
        boolean isToday = expDate.equals(LocalDate.now());
        return String.format("<b>Ваша лицензия истекает %s.</b> %s. %s. %s",
                isToday ? "сегодня" : DATE_TIME_FORMATTER.format(expDate),
                STOP_SERVICE_WARNING,
                LINK_TO_DOCS,
                MAIL_TO_OBVAZA);
    }

    /**
     * Builds the error text and also opens the dialog. The reason is placed after the bold
     * headings, and an empty reason leaves only the headings and links.
     */
    private static void getErrorReadingLicenceMessage(String errorReason) {
        String message = String.format("<b>Обнаружены ошибки в файле лицензии</b>. <b>Работа с сервисом приостановлена</b>. %s %s. %s",
                errorReason,
                LINK_TO_DOCS,
                NEED_TO_PROLONGATE_LICENCE);
        showGetLicenceWindow(message);
    }

}
