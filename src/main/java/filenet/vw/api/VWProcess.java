package filenet.vw.api;

import java.io.Serializable;

public class VWProcess implements Serializable
{
}
