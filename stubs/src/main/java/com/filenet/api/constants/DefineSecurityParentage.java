// Stand-in for the Content Engine API (com.filenet.api): whether a filed object inherits the folder's security.
package com.filenet.api.constants;

public enum DefineSecurityParentage
{
    DO_NOT_DEFINE_SECURITY_PARENTAGE
}
