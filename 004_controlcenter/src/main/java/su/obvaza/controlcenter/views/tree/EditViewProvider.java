package su.obvaza.controlcenter.views.tree;

import java.util.function.BiConsumer;

import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.controlcenter.services.v2.models.TreeObjectType;
import su.obvaza.controlcenter.views.ActionView;

/**
 * Предоставитель редактирования объектов дерева (кассы, категории и тп)
 */
public interface EditViewProvider {

    /**
     * Открывает форму объекта дерева
     *
     * @param parent  узел дерева
     * @param id      ID объекта
     * @param type    тип объекта
     * @param action  показываемое действие
     * @param handler обработчик результата открытия
     */
    void showView(TreeObject parent, String id, TreeObjectType type, ActionView action,
                  final BiConsumer<TreeObject, ActionView> handler);

}
