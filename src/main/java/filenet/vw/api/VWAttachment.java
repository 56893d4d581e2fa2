package filenet.vw.api;

import java.io.Serializable;

public class VWAttachment implements Serializable
{
}
