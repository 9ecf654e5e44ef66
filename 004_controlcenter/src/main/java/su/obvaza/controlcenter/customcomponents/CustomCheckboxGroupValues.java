/*
 * Holds fixed Russian-language option labels for checkbox groups as static constants. Operation,
 * price, barcode, department, quantity, loyalty and medicine modes are plain immutable lists,
 * while payment modes are a bidirectional map that pairs each label with an explicit integer key.
 * The class only exposes this data and cannot be instantiated.
 */
package su.obvaza.controlcenter.customcomponents;

import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;
import com.google.common.collect.ImmutableList;

public final class CustomCheckboxGroupValues {
    /**
     * Twenty-four product operation flags, such as sale and return bans, age and registry checks,
     * weight control and marking rules. Like the other lists, these entries carry no numeric key,
     * so any link to a stored setting can only come from an entry's position or its text.
     * ImmutableList.of rejects null entries.
     */
    public static final ImmutableList<String> OP_MODES = ImmutableList.of(
            "Запретить продажу товара", "Запретить возврат товара", "Не показывать товар в меню кассира",
            "Запретить возврат товара в чеке продажи", "Товар требует визуального контроля",
            "Проверять ограничения продаж по возрасту, указанному в товаре",
            "Проверять ограничения продаж, указанные в справочнике ограничений", "Проверять по ЕГАИС",
            "Товар уже расфасован", "Проверять слабый алкоголь по ЕГАИС", "Товар является алкогольным набором",
            "Товар по свободной цене", "Меховое изделие", "Товар без контроля веса", "Легкий товар",
            "Табачная продукция", "Обувной товар", "Товар с неточным контрольным весом",
            "Игнорирование признака маркировки", "Необходима проверка на сервисе уценки",
            "Блокировать проверку в рамках разрешительного режима", "Товар имеет два кода маркировки",
            "Товар с маркировкой УКЗ", "Товар, отпускаемый по рецепту или требованию");

    /**
     * Five ways a price may be entered, from optional manual entry to reading a tobacco price from
     * its excise stamp.
     */
    public static final ImmutableList<String> PRICE_MODE = ImmutableList.of("Разрешить ввод цены вручную",
            "Обязательный ввод цены вручную", "Обязательный выбор цены товара из списка",
            "Обязательное использование отложенной цены", "Получение цены табачной продукции из акцизной марки");

    /**
     * Two barcode entry sources: manual and scanner.
     */
    public static final ImmutableList<String> BCODE_MODE = ImmutableList.of("Вручную", "Сканером");

    public static final ImmutableList<String> DEPT_MODE = ImmutableList.of("Разрешен", "Обязательный");

    /**
     * Eleven quantity rules that combine default, manual, barcode and scale sources, in optional
     * and mandatory variants, plus limit checks.
     */
    public static final ImmutableList<String> QUANT_MODE = ImmutableList.of("Использовать количество по умолчанию",
            "Разрешить ввод количества вручную", "Разрешить ввод количества из штрих-кода",
            "Разрешить ввод количества с весов", "Запретить продажу сверх лимита",
            "Обязательный ввод количества вручную", "Обязательный ввод количества с весов",
            "Обязательный ввод количества из штрих-кода", "Включить ограничение количества товара в документе",
            "Включить ограничение количества товара в документе по штрих-коду",
            "Получать количество с весов автоматически");

    /**
     * Four bans: on internal discounts, external discounts, bonus write-off and bonus accrual.
     */
    public static final ImmutableList<String> LOYALTY_MODE = ImmutableList.of(
            "Запрет применения внутренних скидок, включая скидку на мелочь",
            "Запрет применения внешних скидок (требуется проверка с каждой внешней системой лояльности)",
            "Запрет применения списания бонусов Obvaza", "Запрет начисления бонусов");

    /**
     * Unlike the lists, payment modes use explicit keys that skip 2 through 7, so the fifth entry
     * has key 10, not 4. The BiMap maps key to label and, through inverse(), label to key. build()
     * throws IllegalArgumentException if a key or a label repeats.
     */
    public static final BiMap<Integer, String> VALUT_MODE = ImmutableBiMap.<Integer, String>builder()
            .put(0, "Оплата только полностью")
            .put(1, "Оплата без сдачи")
            .put(8, "Запрет оплаты в чеке продажи")
            .put(9, "Запрет оплаты в чеке возврата")
            .put(10, "Печать дополнительного чека, если оплата была валютой")
            .put(11, "Запрет оплаты части чека валютой, если в чеке присутствует товар с запрещенным отделом")
            .put(12, "Оплата по QR")
            .put(13, "Обязательный ввод суммы вручную")
            .put(14, "Оплата по QR покупателя")
            .put(15, "Оплата по биометрии")
            .put(16, "Выводить информацию об оплате")
            .put(17, "Оплата электронным сертификатом")
            .build();

    /**
     * Four medicine flags: prescription required, membership in two named drug lists, and a ban on
     * selling the last unit.
     */
    public static final ImmutableList<String> MEDICINE_OPTIONS = ImmutableList.of("Требуется рецепт",
            "Лекарство входит в \"Перечень лекарственных средств обязательных для наличия в аптеках\"",
            "Лекарство входит в \"Основной перечень лекарственных средств\"",
            "Запрещена продажа последней единицы");

    /**
     * Throwing here, rather than leaving the constructor empty, also blocks instantiation through
     * reflection.
     */
    private CustomCheckboxGroupValues() {
        throw new UnsupportedOperationException();
    }
}
