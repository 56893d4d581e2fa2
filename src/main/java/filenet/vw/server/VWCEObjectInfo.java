package filenet.vw.server;

import java.io.Serializable;

public class VWCEObjectInfo implements Serializable
{
}
