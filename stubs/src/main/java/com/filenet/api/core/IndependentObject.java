// Stand-in for the Content Engine API (com.filenet.api): an object fetched on its own (by class and id).
package com.filenet.api.core;

public interface IndependentObject extends EngineObject
{
}
