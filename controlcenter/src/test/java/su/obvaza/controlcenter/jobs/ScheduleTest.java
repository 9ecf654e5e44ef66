/*
 * Exercises the planner screen through its schedule editor. openPlanner signs in as admin, opens
 * #!schedule and selects a planner row by title. addManualSchedule then opens the add form and
 * chooses manual entry, so the tests type the cron text themselves. A save is checked twice: in
 * the records that standInStore lists for v2/schedules and in the planner's schedule grid. The
 * validation tests look only at the next-run label, the enabled state of the save button and the
 * field's component error, and they save nothing.
 */
package su.obvaza.controlcenter.jobs;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mvysny.kaributesting.v8.GridKt;
import com.vaadin.data.provider.Query;
import com.vaadin.server.AbstractErrorMessage;
import com.vaadin.ui.Button;
import com.vaadin.ui.ComboBox;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;
import com.vaadin.ui.TextField;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.vaadin.addons.ComboBoxMultiselect;

import su.obvaza.controlcenter.ControlCenterTestBase;
import su.obvaza.controlcenter.services.v2.models.Planner;
import su.obvaza.controlcenter.services.v2.models.Schedule;
import su.obvaza.controlcenter.services.v2.models.Tag;

import static com.github.mvysny.kaributesting.v8.LocatorJ._click;
import static com.github.mvysny.kaributesting.v8.LocatorJ._get;
import static com.github.mvysny.kaributesting.v8.LocatorJ._setValue;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The schedule of unload and generation jobs (#!schedule, PlannerView, PlannerEditView). */
class ScheduleTest extends ControlCenterTestBase {

    @SuppressWarnings("unchecked")
    private Grid<Planner> openPlanner(String title) {
        signInAsAdmin();
        navigate("schedule");
        Grid<Planner> planners = _get(Grid.class, s -> s.withId("objectsGrid"));
        // _findAll reads every row from the grid's data provider. orElseThrow fails the test when
        // no planner has this title. The add button and the schedule grid used later act on this
        // selection.
        planners.select(GridKt._findAll(planners).stream().filter(p -> title.equals(p.getTitle())).findFirst().orElseThrow());
        return planners;
    }

    /** Opens the add form of a schedule of the planner, with the cron expression typed by hand. */
    private void addManualSchedule(String title) {
        openPlanner(title);
        _click(_get(Button.class, s -> s.withId("addScheduleBtn")));
        // Picks the manual item of the expression combo. The tests then write cron text into the
        // expression field.
        _setValue(_get(ComboBox.class, s -> s.withId("expressionSchedule")), "Вручную");
    }

    @Test
    @SuppressWarnings("unchecked")
    void cronScheduleWithTagIsAddedToThePlanner() {
        addManualSchedule("Выгрузка справочников");
        // Six fields with seconds first: 02:00:00 every day. The ? leaves the day of the week
        // unset.
        _setValue(_get(TextField.class, s -> s.withId("expression")), "0 0 2 * * ?");
        ComboBoxMultiselect<Tag> tags = _get(ComboBoxMultiselect.class, s -> s.withId("tags"));
        // The tag comes from the combo's own data provider, so the value set is an item that the
        // combo holds.
        tags.setValue(Set.of(tags.getDataProvider().fetch(new Query<>()).filter(t -> "Москва".equals(t.getName())).findFirst().orElseThrow()));
        _click(_get(Button.class, s -> s.withId("saveBtn")));

        // Exactly one record proves that a single save was made. Printing the list helps when the
        // count is wrong.
        List<JsonNode> saved = standInStore("v2/schedules");
        assertEquals(1, saved.size(), saved.toString());
        // The form sets no type, so DICTIONARY comes from the planner chosen in addManualSchedule.
        assertEquals("DICTIONARY", saved.get(0).path("type").asText());
        assertEquals("0 0 2 * * ?", saved.get(0).path("expression").asText());
        // Tags are stored as objects. The first one must carry the id of the chosen tag.
        assertEquals("tag-msk", saved.get(0).path("tags").path(0).path("id").asText());
        Grid<Schedule> schedules = _get(Grid.class, s -> s.withId("scheduleTypeGrid"));
        assertEquals(List.of("0 0 2 * * ?"), GridKt._findAll(schedules).stream().map(Schedule::getExpression).collect(Collectors.toList()));
    }

    @Test
    void cronWithNoLaterRunIsShownAsNotSet() {
        addManualSchedule("Выгрузка справочников");
        // The seventh field fixes a year that has already passed, so this expression has no later
        // run.
        _setValue(_get(TextField.class, s -> s.withId("expression")), "0 0 0 1 1 ? 2000");

        // An expression that parses but never fires again shows the not-set text. The next line
        // checks that it is still allowed to be saved.
        assertEquals("Не задано", _get(Label.class, s -> s.withId("nextTime")).getValue());
        assertTrue(_get(Button.class, s -> s.withId("saveBtn")).isEnabled());
    }

    @Test
    void wrongCronKeepsSaveOffWithTheCodesMessage() {
        addManualSchedule("Генерация выгрузки");
        TextField expression = _get(TextField.class, s -> s.withId("expression"));
        // The hour field allows 0 to 23, so 25 makes the expression invalid.
        _setValue(expression, "0 0 25 * * ?");

        assertFalse(_get(Button.class, s -> s.withId("saveBtn")).isEnabled());
        assertEquals("CRON выражение неверное", ((AbstractErrorMessage) expression.getComponentError()).getMessage());
    }

    @Test
    void switchingAPlannerOffIsSaved() {
        openPlanner("Загрузка продаж");
        // This toggles the selected planner's on switch and checks that it was stored as switched
        // off.
        _click(_get(Button.class, s -> s.withId("plannerOn")));

        JsonNode planner = standInStore("v2/planners").stream().filter(p -> p.path("id").asText().equals("planner-sale")).findFirst().orElseThrow();
        // Jackson's path on a missing field gives a node whose asBoolean is false. This check
        // therefore makes sure that false was really written.
        assertTrue(planner.has("state"));
        assertFalse(planner.path("state").asBoolean());
    }
}
