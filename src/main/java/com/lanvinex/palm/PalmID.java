/*
 * Owns a native recognition handle and forwards configuration, frame processing, capture, model
 * management and matching to PalmIDJNI. Each constructor first applies its config keys through the
 * static SetConfig and then creates the handle, so those settings are in place at creation.
 * Handle-based methods return InvalidHandle without calling native code once the handle is zero,
 * and all of them but GetModel store their result in status, which Status() reports. WaitMessage
 * returns the next PalmMessage and adopts that message's status.
 */
package com.lanvinex.palm;

public class PalmID
{
    // Constructors
    public PalmID()
    {
        this.status = PalmStatus.Success;
        this.handle = PalmIDJNI.Create(this.status);
        // Create is handed the status object; status is then rebuilt from that object's value, so
        // whatever value it holds after Create decides what Status() reports.
        this.status = PalmStatus.getInstance(this.status.value);
    }

    public PalmID(String licenseID)
    {
        // SetConfig takes no handle, so this setting is not tied to this instance; it must run
        // before Create to take effect at creation.
        PalmIDJNI.SetConfig("license_id", licenseID);

        this.status = PalmStatus.Success;
        this.handle = PalmIDJNI.Create(this.status);
        this.status = PalmStatus.getInstance(this.status.value);
    }

    public PalmID(String server, String token)
    {
        PalmIDJNI.SetConfig("token_server", server);
        PalmIDJNI.SetConfig("token", token);

        this.status = PalmStatus.Success;
        this.handle = PalmIDJNI.Create(this.status);
        this.status = PalmStatus.getInstance(this.status.value);
    }

    @Override
    public void finalize()
    {
        this.dispose();
    }

    public void dispose()
    {
        synchronized(this)
        {
            // Checking and zeroing under the lock lets dispose run repeatedly, including from
            // finalize, while Destroy runs at most once; afterwards IsValid is false and each
            // handle-based method returns InvalidHandle.
            if (this.handle != 0) PalmIDJNI.Destroy(this.handle);
            this.handle = 0;
        }
    }

    public boolean IsValid()
    {
        // A zero handle comes either from Create returning zero or from dispose.
        return this.handle != 0;
    }

    public PalmStatus Status()
    {
        return this.status;
    }

    public long Now()
    {
        return PalmIDJNI.Now();
    }

    public PalmStatus SetConfig(String key, String value)
    {
        // Works even after dispose, since the native call takes no handle.
        return PalmIDJNI.SetConfig(key, value);
    }

    public String GetConfig(String key)
    {
        return PalmIDJNI.GetConfig(key);
    }

    public PalmStatus GetModel(PalmModelID id)
    {
        // Unlike the other handle checks, this one leaves status unchanged, and the native result
        // is not stored either.
        if (this.handle == 0) return PalmStatus.InvalidHandle;
        return PalmIDJNI.GetModel(this.handle, id);
    }

    public PalmStatus ProcessFrame(PalmFrame frame)
    {
        // The assignment inside return stores the result in status and returns it in one step; the
        // same pattern repeats in the methods below.
        if (this.handle == 0) return this.status = PalmStatus.InvalidHandle;
        return this.status = PalmIDJNI.ProcessFrame(this.handle, frame);
    }

    public PalmStatus Capture(PalmStrictnessEnum strictness, PalmLivenessEnum liveness)
    {
        if (this.handle == 0) return this.status = PalmStatus.InvalidHandle;
        return this.status = PalmIDJNI.Capture(this.handle, strictness, liveness);
    }

    public PalmStatus AddModel(byte[] model)
    {
        if (this.handle == 0) return this.status = PalmStatus.InvalidHandle;
        return this.status = PalmIDJNI.AddModel(this.handle, model);
    }

    public PalmStatus RemoveModel(PalmModelID id)
    {
        if (this.handle == 0) return this.status = PalmStatus.InvalidHandle;
        return this.status = PalmIDJNI.RemoveModel(this.handle, id);
    }

    public PalmStatus Match(byte[] model, PalmModelID[] id, PalmTypeEnum threshold, float grace, boolean update)
    {
        if (this.handle == 0) return this.status = PalmStatus.InvalidHandle;
        return this.status = PalmIDJNI.Match(this.handle, model, id, threshold, grace, update);
    }

    public PalmMessage WaitMessage()
    {
        if (this.handle == 0)
        {
            this.status = PalmStatus.InvalidHandle;
            return null;
        }
        PalmMessage message = PalmIDJNI.WaitMessage(this.handle);
        // A null message leaves status as it was; a non-null one overwrites it with the message's
        // own status.
        if (message != null) this.status = message.status;
        return message;
    }

    private PalmStatus status;
    private long handle;
}
