/*
 * Gives readable text for the options bitmask of a medicine position. The map holds one label for
 * each combination of four flags, and postInit registers it under options together with a
 * description map built from MedicinePosition.
 */
package su.obvaza.controlcenter.views.salesadditional.dicts;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

import su.obvaza.sales.v1.models.MedicinePosition;

public class MedicineDict extends AbstractDict {
  private static final long serialVersionUID = 1L;
  /**
   * Keys are the decimal strings of a bit mask: 1 means a prescription is required, 2 the
   * mandatory-stock list, 4 the basic list, and 8 that the last unit may not be sold. Combinations
   * are spelled out rather than computed; for example, 13 = 1 + 4 + 8 gives prescription, basic
   * list and no last-unit sale. A mask of 0 or above 15 has no entry.
   */
  private static final Map<String, String> MEDICINE_OPTIONS_MAP = ImmutableMap
    .<String, String>builder()
    .put("1", "Требуется рецепт")
    .put("2", "Лекарство входит в \"Перечень лекарственных средств обязательных для наличия в аптеках\"")
    .put("4", "Лекарство входит в \"Основной перечень лекарственных средств\"")
    .put("8", "Запрещена продажа последней единицы")

    .put("3", "Требуется рецепт, Лекарство входит в \"Перечень лекарственных средств обязательных для наличия в аптеках\"")
    .put("5", "Требуется рецепт, Лекарство входит в \"Основной перечень лекарственных средств\"")
    .put("6", "Лекарство входит в \"Перечень лекарственных средств обязательных для наличия в аптеках\", Лекарство входит в \"Основной перечень лекарственных средств\"")
    .put("7", "Требуется рецепт, Лекарство входит в \"Перечень лекарственных средств обязательных для наличия в аптеках\", Лекарство входит в \"Основной перечень лекарственных средств\"")

    .put("9", "Требуется рецепт, Запрещена продажа последней единицы")
    .put("10", "Лекарство входит в \"Перечень лекарственных средств обязательных для наличия в аптека\", Запрещена продажа последней единицы")
    .put("11", "Требуется рецепт, Лекарство входит в \"Перечень лекарственных средств обязательных для наличия в аптеках\", Запрещена продажа последней единицы")
    .put("12", "Лекарство входит в \"Основной перечень лекарственных средств\", Запрещена продажа последней единицы")
    .put("13", "Требуется рецепт, \"Основной перечень лекарственных средств\", Запрещена продажа последней единицы")
    .put("14", "Лекарство входит в \"Перечень лекарственных средств обязательных для наличия в аптеках\", Лекарство входит в \"Основной перечень лекарственных средств\", Запрещена продажа последней единицы")
    .put("15", "Требуется рецепт, Лекарство входит в \"Перечень лекарственных средств обязательных для наличия в аптеках\", Лекарство входит в \"Основной перечень лекарственных средств\", Запрещена продажа последней единицы")
    .build();

  @Override
  public void postInit() {
    // Only the options field gets decoded labels here; Guava's builder rejects a null key or value
    // at put.
    generalMap = ImmutableMap
      .<String, Map<?, String>>builder()
      .put("options", MEDICINE_OPTIONS_MAP)
      .build();
    descriptionMap = initDescriptionMap(MedicinePosition.class);
  }
}
