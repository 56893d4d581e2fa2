package filenet.vw.api;

/**
 * Rules shared by the work days and special days of a work schedule.
 */
public final class VWSpecialDayDefinition
{
    private VWSpecialDayDefinition()
    {
    }

    /**
     * A cut-off time (other than -1, none) needs work intervals and must fall within them.
     */
    protected static void validateCrossFields_CutOffAndTimeIntervals(int cutOff, VWTimeIntervalDefinition[] intervals,
        VWMLABase owner, boolean hasChanged) throws VWException
    {
        if (!hasChanged || cutOff == -1)
            return;
        if (intervals == null || intervals.length == 0)
            throw new VWException("vw.api.VWSpecialDayDefinitionCutOffWithoutIntervals",
                "A cut-off time {0} needs at least one work time interval.", String.valueOf(cutOff));
        VWTimeIntervalDefinition[] sorted = VWTimeIntervalDefinition.sort(intervals);
        if (cutOff < sorted[0].getStartTime() || cutOff > sorted[sorted.length - 1].getEndTime())
            throw new VWException("vw.api.VWSpecialDayDefinitionCutOffOutsideIntervals",
                "The cut-off time {0} must fall within the work time intervals.", String.valueOf(cutOff));
    }
}
