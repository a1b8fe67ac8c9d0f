// Stand-in for LitePal's LitePalSupport, which no registry serves: a model saved as one row of the table named after its class.
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {
    long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    public boolean save() {
        try {
            LitePal.store(this);
            return true;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }

    public SaveExecutor saveAsync() {
        SaveExecutor executor = new SaveExecutor();
        new Thread(() -> executor.finish(save())).start();
        return executor;
    }

    public int delete() {
        if (!isSaved()) return 0;
        int rows = LitePal.deleteAll(getClass(), "id = ?", String.valueOf(baseObjId));
        baseObjId = 0;
        return rows;
    }
}
