package model.cse.dao;

/**
 * Oracle implementation of CSEFactory; it forwards to the singleton homes.
 */
class CSEFactoryOracle implements CSEFactory {
}
