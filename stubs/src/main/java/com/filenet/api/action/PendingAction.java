// Stand-in for the Content Engine API (com.filenet.api): an action pending on an object until it is saved.
package com.filenet.api.action;

import java.io.Serializable;

public class PendingAction implements Serializable
{
    private static final long serialVersionUID = 1L;
}
