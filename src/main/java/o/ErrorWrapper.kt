package o

/** The parsed body of a refused cloud API call: its envelope lists the server's errors. */
class ErrorWrapper(val envelope: Envelope?) {
    class Envelope(val errors: List<ActivationError>?)
}
