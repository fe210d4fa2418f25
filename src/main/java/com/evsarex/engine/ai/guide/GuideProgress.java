/*
 * Keeps the ids of finished guide stages in a game record named ".guide" and applies them to the
 * loaded stages. The constructor calls loadOrSave, which completes each stage whose id is in the
 * list. markCompleted appends an id and saves the whole list again.
 */
package com.evsarex.engine.ai.guide;

import com.evsarex.engine.record.GameRecord;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 记录指导进度
 *
 *
 */
public final class GuideProgress extends GameRecord {

    /**
     * 构造函数
     *
     * @param stages 阶段
     */
    public GuideProgress(List stages) {
        this.stages = stages;
        this.completedIds = new ArrayList();
        loadOrSave();
    }

    @Override
    public final void loadOrSave() {
        // Skipped while completedIds is null, as before the constructor has assigned it or after
        // dispose.
        if (this.completedIds != null) {
            super.loadOrSave();
            // 寻找已完成的指导，并标记
            for (Integer id : (List<Integer>) this.completedIds) {
                int stageId = id.intValue();
                for (GuideStage guideStage : (List<GuideStage>) this.stages) {
                    // An id may match more than one stage, and a repeated id just completes a
                    // stage again.
                    if (guideStage.matchesId(stageId)) {
                        guideStage.complete();
                    }
                }
            }
        }
    }

    /**
     * 更新指导进度
     *
     * @param stageId 已完成的指导阶段 Id
     */
    public final void markCompleted(int stageId) {
        // Appends without checking for duplicates, then writes the full list.
        this.completedIds.add(Integer.valueOf(stageId));
        saveRecord();
    }

    @Override
    public final void load(DataInputStream stream) throws IOException {
        // Layout is an int count followed by that many int ids, the same layout save writes. The
        // ids are appended to the list without clearing it first.
        int count = stream.readInt();
        for (int i = 0; i < count; i++) {
            int stageId = stream.readInt();
            this.completedIds.add(Integer.valueOf(stageId));
        }
    }

    @Override
    public final void save(DataOutputStream stream) throws IOException {
        stream.writeInt(this.completedIds.size());
        for (Integer id : (List<Integer>) this.completedIds) {
            stream.writeInt(id.intValue());
        }
    }

    @Override
    protected final String getRecordName() {
        return ".guide";
    }

    @Override
    public final void dispose() {
        super.dispose();

        this.completedIds.clear();
        this.completedIds = null;

        this.stages = null;
    }

    private List stages;
    private List completedIds;
}
