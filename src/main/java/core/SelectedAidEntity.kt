package core

/** A selected applet AID, as core.SelectAidDao stores and finds it by AID; no file reads its columns. */
class SelectedAidEntity
