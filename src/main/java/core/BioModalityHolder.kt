package core

/** A stored biometric modality, as core.BioModalityHolderDao finds it by name or by id; no file reads its columns. */
class BioModalityHolder
