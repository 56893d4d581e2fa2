// Stand-in for the Content Engine API (com.filenet.api): an object saved on its own, with its pending actions.
package com.filenet.api.core;

import com.filenet.api.action.PendingAction;
import com.filenet.api.constants.RefreshMode;

public interface IndependentlyPersistableObject extends IndependentObject
{
    void save(RefreshMode mode);

    void setUpdateSequenceNumber(Integer number);

    Integer getUpdateSequenceNumber();

    void addPendingAction(PendingAction action);

    PendingAction[] getPendingActions();

    ObjectReference getObjectReference();
}
