/*
 * Orders rule-tree nodes for a menu: top-level nodes by a fixed list of section names, deeper
 * nodes by name, then code, then their parent chains.
 */
package su.obvaza.controlcenter.services.rules;

import com.google.common.collect.ImmutableList;

import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.ObjectUtils;

public class TreeRuleNodeComparator implements Comparator<TreeRuleNode> {

    /**
     * A name absent from this list gets index -1 and so sorts before every listed section.
     */
    private final List<String> ORDERED_MENU = ImmutableList.<String>builder()
            .add("Архитектура сети")
            .add("Групповые операции")
            .add("Расписание")
            .add("Отчеты")

            .add("Конфигурирование касс")
            .add("Конфигурирование МКС")
            .add("Операционный день")
            .add("Инструменты")

            .add("Настройки сервера")
            .add("Статусы справочников")
            .add("Карта магазинов")
            .build();

    @Override
    public int compare(TreeRuleNode t1, TreeRuleNode t2) {
        // If only one node is top-level, the pair is still compared by list position, so a nested
        // node whose name is not listed ranks at -1.
        if (t1.getParentNode() == null || t2.getParentNode() == null) {//если нет родительского то зная как сортируем первый уровень в соответствии с {ORDERED_MENU}
            return Integer.compare(ORDERED_MENU.indexOf(t1.getName()), ORDERED_MENU.indexOf(t2.getName()));
        }
        return compareTreeRuleNode(t1, t2); //дальше сравниваем по имени, коду и родителям
    }

    //сравнивает по имени, затем по коду, затем рекурсивно по родителям; null идет последним
    private int compareTreeRuleNode(TreeRuleNode node1, TreeRuleNode node2) {
        if (node1 == node2) return 0;
        if (node1  == null) return 1;
        if (node2 == null) return -1;
        int result = ObjectUtils.compare(node1.getName(), node2.getName());
        if (result != 0) return result;
        result = ObjectUtils.compare(node1.getCode(), node2.getCode());
        if (result != 0) return result;
        // Equal name and code fall through to the parents; two null parents give 0, and the
        // shorter chain sorts after the longer one.
        return compareTreeRuleNode(node1.getParentNode(), node2.getParentNode());
    }
}
