/*
 * Public mutable holder pairing an untyped payload and two flags with a Snapshot that exposes
 * camera2 request parameters, an int template and output targets.
 */
package shared;

import android.hardware.camera2.CaptureRequest;

import java.util.List;
import java.util.Map;

@Deprecated
public final class CaptureRequestState
{
    public Object data;
    public boolean isDirty;
    public boolean isPrimary;
    public Snapshot snapshot;
    
    public interface Snapshot
    {
        Map<CaptureRequest.Key<?>, Object> getParameters();
        
        int getTemplate();
        
        List<CaptureOutput.Entry> getTargets();
    }
}
