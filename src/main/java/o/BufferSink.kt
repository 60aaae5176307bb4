package o

// Sink that discards everything written to it
internal class BufferSink : getFabCradleRoundedCornerRadius {

    override fun RemoteActionCompatParcelizer(source: getRightInset, byteCount: Long) {
        source.write(byteCount)
    }

    /**
     * Flushing and closing do nothing here.
     */
    override fun flush() {}

    override fun HWType(): getHideOnScroll = getHideOnScroll.values

    override fun close() {}
}
