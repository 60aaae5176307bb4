/*
 * Builds a BinaryOperation from any (Int, Int) -> Int lambda, passed on unchanged.
 */
package core

class LambdaOperation(operation: (Int, Int) -> Int) :
    BinaryOperation(operation)
