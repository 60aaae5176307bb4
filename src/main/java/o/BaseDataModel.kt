package o

/** The base of the kernel's report models that are serialized into report packets (audit logs). */
abstract class BaseDataModel
