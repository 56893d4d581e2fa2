// Stand-in for the Content Engine API (com.filenet.api): the filing of an object in a folder, made when it is saved.
package com.filenet.api.core;

import com.filenet.api.constants.RefreshMode;

public interface ReferentialContainmentRelationship
{
    void save(RefreshMode mode);
}
