package lambdas

/** A content body invoked as (scope, target, composer, changed flags), e.g. by AnimatedContent. */
typealias ContentLambda = Function4<Any?, Any?, Any?, Any?, Any>
