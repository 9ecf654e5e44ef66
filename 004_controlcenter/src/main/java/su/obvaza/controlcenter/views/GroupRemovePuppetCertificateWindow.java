/*
 * Shows a modal confirmation dialog for revoking puppet certificates on a list of object ids, then
 * runs the revocation on a background thread while a GroupOperationWindow shows progress. The
 * constructor reads the CASH_EXCHANGE_PROTOCOL_VERSION property once, and that value picks both
 * the description text and which accept path runs. Both paths split the ids into batches of
 * removeMasterPartitionSize and call revokePuppetCertificates once per batch, sending every UI
 * update through ui.accessSynchronously. Below version 6, agent-side removal is done batch by
 * batch with one removeSslCertificateFromClient call per id on a thread pool. From version 6 up,
 * one queue request covering all ids is made after every batch has been revoked on the master.
 */
package su.obvaza.controlcenter.views;

import com.google.common.collect.Lists;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.Window;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.controlcenter.services.v2.api.PropertiesApiImpl;
import su.obvaza.controlcenter.services.v2.api.TreeObjectsApiImpl;
import su.obvaza.controlcenter.services.v2.models.SimpleMap;
import su.obvaza.controlcenter.services.v2.models.SimpleObject;
import su.obvaza.controlcenter.services.v2.models.TargetClass;

public class GroupRemovePuppetCertificateWindow extends Window {
    private static final Logger log = LoggerFactory.getLogger(GroupRemovePuppetCertificateWindow.class);
    private TreeObjectsApiImpl treeObjectsApi;
    private Button acceptBtn = new Button("Ок");
    private Button cancelBtn = new Button("Отменить");
    /**
     * The checkbox value is read on the worker thread, not when Ok is clicked: once per batch on
     * the protocol-5 path and once after all batches on the protocol-6 path.
     */
    private CheckBox removeFromClient = new CheckBox("Также удалить сертификаты с puppet-агентов");
    /**
     * Kept as given. It is copied into a new ArrayList before partitioning, but the progress
     * window receives this collection itself.
     */
    private Collection<String> objectIds;
    private final Integer protocolVersion;
    /**
     * Serves as the batch size on both paths and as the agent thread-pool size on the protocol-5
     * path. A value of zero or below makes Lists.partition or newFixedThreadPool throw
     * IllegalArgumentException, and null fails on unboxing. For example, 10 ids with a size of 4
     * give batches of 4, 4 and 2.
     */
    private final Integer removeMasterPartitionSize;

    public GroupRemovePuppetCertificateWindow(TreeObjectsApiImpl treeObjectsApi, PropertiesApiImpl propertiesApi, List<String> objectIds,
            Integer removeMasterPartitionSize) {

        this.treeObjectsApi = treeObjectsApi;
        this.objectIds = objectIds;
        SimpleObject simpleObject = propertiesApi.getPropertyValue("CASH_EXCHANGE_PROTOCOL_VERSION", TargetClass.INTEGER);
        // The property value is cast without a check. A null value would surface as a
        // NullPointerException when it is unboxed in the version comparison below.
        protocolVersion = (Integer) simpleObject.getValue();
        this.removeMasterPartitionSize = removeMasterPartitionSize;
        // Without a close button, the dialog can only be left through Ok or Cancel.
        setClosable(false);
        setResizable(false);
        VerticalLayout layout = new VerticalLayout();

        addStyleName("modal");
        addStyleName("modalWindow");
        Label header = new Label("Вы действительно хотите удалить puppet-сертификат?");
        layout.addComponent(header);
        VerticalLayout content = new VerticalLayout();
        layout.addComponent(content);
        layout.setComponentAlignment(content, Alignment.MIDDLE_CENTER);
        Label description;
        // The Integer is unboxed, so this compares values. Any value from 6 up gets the queued-task
        // wording, matching the protocol-6 path that doAcceptAction uses.
        if (protocolVersion >= 6) {
            description = new Label("Все выбранные сертификаты будут немедленно удалены с puppet-мастера. При необходимости будут заведены задачи "
                    + "на удаление сертификатов с puppet-агентов");
        } else {
            description = new Label("Все выбранные сертификаты будут немедленно удалены с puppet-мастера. При необходимости также "
                    + "будет произведена попытка удаления сертификатов с puppet-агентов. Для удаления с puppet-агентов требуется, "
                    + "чтобы выбранные устройства были достижимы. Операция может занять длительное время.");
        }
        description.addStyleName("wrap-text");
        content.addComponent(description);
        content.addComponents(removeFromClient);
        HorizontalLayout buttonsLayout = new HorizontalLayout();
        buttonsLayout.addComponent(acceptBtn);
        buttonsLayout.addComponent(cancelBtn);
        layout.addComponent(buttonsLayout);
        layout.setComponentAlignment(header, Alignment.BOTTOM_CENTER);
        layout.setComponentAlignment(buttonsLayout, Alignment.BOTTOM_RIGHT);

        setContent(layout);
        setModal(true);
        center();
        setWidth("30%");
        // Both accept paths return as soon as they have submitted their background task, so this
        // dialog closes immediately while the progress window stays open. The intersection cast
        // makes the lambda Serializable, so the listener can be serialized with the Vaadin
        // session.
        acceptBtn.addClickListener((Button.ClickListener & Serializable) click -> {
            doAcceptAction(protocolVersion);
            close();
        });
        cancelBtn.addClickListener((Button.ClickListener & Serializable) click -> {
            close();
        });
    }

    /**
     * Uses the same threshold of 6 as the description text, so the wording shown always matches
     * the path that runs.
     */
    private void doAcceptAction(Integer protocolVersion) {
        if (protocolVersion >= 6) {
            doAcceptActionByProtocol6();
        } else {
            doAcceptActionByProtocol5();
        }
    }

    private void doAcceptActionByProtocol5() {
        // A single thread runs the whole batch loop in order. The executor is also handed to the
        // progress window.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        // The pool size equals the batch size, so every agent call within one batch can run at the
        // same time.
        ExecutorService agentExecutor = Executors.newFixedThreadPool(removeMasterPartitionSize);
        GroupOperationWindow<String> porgressWindow = new GroupOperationWindow<>("Удаление сертификатов",
                "Журнал очистки сертификатов", objectIds, executorService, 2l);
        UI ui = UI.getCurrent();
        ui.addWindow(porgressWindow);
        executorService.submit(() -> {
            try {
            // The ids are copied first because Lists.partition needs a List, while objectIds is
            // typed only as a Collection.
            List<List<String>> partitions = Lists.partition(new ArrayList<>(objectIds), removeMasterPartitionSize);
            for (List<String> partition : partitions) {
                // The code runs off the request thread, so every component change takes the
                // session lock through accessSynchronously.
                ui.accessSynchronously(() -> porgressWindow.processCaption("Удаляю сертификаты с puppet-мастера"));
                ui.accessSynchronously(() -> porgressWindow.itemsTakenForProcess(partition));
                try {
                    SimpleMap result = treeObjectsApi.revokePuppetCertificates(partition);
                    // The "MASTER | " prefix keeps master results apart from the "AGENT | "
                    // entries in the same log. The keys of the source map are distinct, so toMap
                    // cannot hit a duplicate key.
                    Map<String, Object> processReulst = result.getValue()
                            .entrySet()
                            .stream()
                            .collect(Collectors.toMap(k -> "MASTER | " + k.getKey(), v -> v.getValue()));
                    ui.accessSynchronously(() -> porgressWindow.itemsProcessed(processReulst));
                    // If the UI is closing, the task stops without calling finish. The finally
                    // block still shuts down the agent pool.
                    if (ui.isClosing()) {
                        return;
                    }
                    // The interrupt flag is checked once per batch, after master revocation,
                    // before any agent calls for that batch.
                    if (!Thread.currentThread().isInterrupted()) {
                        if (Boolean.TRUE.equals(removeFromClient.getValue())) {
                            ui.accessSynchronously(() -> porgressWindow.processCaption("Удаляю сертификаты с puppet-агентов"));
                            List<Future<RemovedResult>> futures = new ArrayList<>();
                            for (var objectId : partition) {
                                futures.add(agentExecutor.submit(new RemoveFromClientTask(treeObjectsApi, objectId)));
                            }
                            var statuses = new HashMap<String, String>();
                            for (var future : futures) {
                                // The futures are awaited in submission order. Because each task
                                // turns runtime errors into FALSE, an ExecutionException here
                                // comes only from other failures, and it falls to the general
                                // catch below.
                                var removedResult = future.get();
                                // Both FALSE and a null result are recorded as an error status.
                                if (Boolean.TRUE.equals(removedResult.getResult())) {
                                    statuses.put("AGENT | " + removedResult.getObjectId(), "OK");
                                } else {
                                    statuses.put("AGENT | " + removedResult.getObjectId(), "Error. See artixcs-rest logs");
                                }
                            }
                            ui.accessSynchronously(() -> porgressWindow.itemsProcessed(statuses));
                        }
                    } else {
                        ui.accessSynchronously(() -> porgressWindow.processCaption("Прервано"));
                        return;
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    ui.accessSynchronously(() -> porgressWindow.processCaption("Прервано"));
                    return;
                } catch (Exception e) {
                    log.error("", e);
                    ui.accessSynchronously(() -> porgressWindow.addLog("Ошибка кассового сервера " + e.getMessage(),
                            GroupOperationWindow.LogLevel.ERROR));
                    ui.accessSynchronously(() -> porgressWindow.processCaption("Удаление с мастера прервано. Подробности в журнале"));
                }
            }
            ui.accessSynchronously(() -> porgressWindow.processCaption("Готово"));
            ui.accessSynchronously(porgressWindow::finish);
            } finally {
                // Runs on every exit, including the early returns, so the agent threads never
                // outlive the task.
                agentExecutor.shutdown();
            }
        });
        // Shutting down prevents new submissions but lets the already-submitted task run to
        // completion.
        executorService.shutdown();

    }

    private void doAcceptActionByProtocol6() {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        GroupOperationWindow<String> porgressWindow = new GroupOperationWindow<>("Удаление сертификатов",
                "Журнал очистки сертификатов", objectIds, executorService, 1l);
        UI ui = UI.getCurrent();
        ui.addWindow(porgressWindow);
        executorService.submit(() -> {
            // This path uses the same batching as protocol 5 but has no agent pool. Agent work is
            // handed off as a queue request instead.
            List<List<String>> partitions = Lists.partition(new ArrayList<>(objectIds), removeMasterPartitionSize);
            for (List<String> partition : partitions) {
                ui.accessSynchronously(() -> porgressWindow.processCaption("Удаляю сертификаты с puppet-мастера"));
                ui.accessSynchronously(() -> porgressWindow.itemsTakenForProcess(partition));
                try {
                    SimpleMap result = treeObjectsApi.revokePuppetCertificates(partition);
                    // Results are shown under their original keys, with no "MASTER | " prefix.
                    ui.accessSynchronously(() -> porgressWindow.itemsProcessed(result.getValue()));
                    if (ui.isClosing()) {
                        return;
                    }
                    // An interrupt seen after a batch ends the task with "Прервано", and no agent
                    // queue request is made.
                    if (!Thread.currentThread().isInterrupted()) {
                    } else {
                        ui.accessSynchronously(() -> porgressWindow.processCaption("Прервано"));
                        return;
                    }
                } catch (Exception e) {
                    log.error("", e);
                    ui.accessSynchronously(() -> porgressWindow.addLog("Ошибка кассового сервера " + e.getMessage(),
                            GroupOperationWindow.LogLevel.ERROR));
                    ui.accessSynchronously(() -> porgressWindow.processCaption("Удаление с мастера прервано. Подробности в журнале"));
                }
            }
            // Runs once after the loop, with the full id list, including ids whose batch failed on
            // the master. The early returns above skip this step.
            if (Boolean.TRUE.equals(removeFromClient.getValue())) {
                ui.accessSynchronously(() -> porgressWindow.processCaption("Подготавливаю сообщения для puppet-агентов"));
                try {
                    // Runtime errors, HTTP errors included, are handled here: each is logged and
                    // reported in the progress log.
                    treeObjectsApi.putToQueueRemoveSslTask(new ArrayList<>(objectIds));
                } catch (RuntimeException ex) {
                    // Logged at debug level only, while the progress log receives the error
                    // message.
                    log.debug("", ex);
                    ui.accessSynchronously(() -> porgressWindow.processCaption("Ошибка. Подробности в журнале"));
                    ui.accessSynchronously(
                            () -> porgressWindow.addLog("Remove client ssl error. " + ex.getMessage(),
                                    GroupOperationWindow.LogLevel.ERROR));
                }
            }
            // Reached after any handled error too, so "Готово" can replace an error caption.
            ui.accessSynchronously(() -> porgressWindow.processCaption("Готово"));
            ui.accessSynchronously(porgressWindow::finish);
        });

        executorService.shutdown();
    }

    /**
     * Removes one agent's certificate. Runtime errors, HTTP errors included, are logged and turned
     * into FALSE, so one unreachable agent does not fail the whole partition.
     */
    private static class RemoveFromClientTask implements Callable<RemovedResult> {
        private static final Logger log = LoggerFactory.getLogger(RemoveFromClientTask.class);

        /**
         * Shared by all tasks. Each task holds one object id.
         */
        private final TreeObjectsApiImpl treeObjectsApiImpl;
        private final String objectId;

        @Override
        public RemovedResult call() throws Exception {
            try {
                // A null value from the API passes through as a null result, which the caller
                // counts as an error.
                Boolean operationResult = treeObjectsApiImpl.removeSslCertificateFromClient(objectId)
                        .getValue();
                return new RemovedResult(objectId, operationResult);
            } catch (RuntimeException e) {
                log.error("Remove ssl certificate from puppet-agent", e);
                return new RemovedResult(objectId, Boolean.FALSE);
            }

        }

        public RemoveFromClientTask(TreeObjectsApiImpl treeObjectsApiImpl, String objectId) {
            this.treeObjectsApiImpl = treeObjectsApiImpl;
            this.objectId = objectId;
        }
    }

    @Data
    public static class RemovedResult {
        private final String objectId;
        private final Boolean result;

        public RemovedResult(String objectId, Boolean result) {
            this.objectId = objectId;
            this.result = result;
        }

    }
}
