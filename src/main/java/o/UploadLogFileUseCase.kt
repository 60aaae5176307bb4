package o

/** The settings' log upload: its repository holds the token of the last upload. */
class UploadLogFileUseCase(val repository: app.UploadLogFileRepository)
