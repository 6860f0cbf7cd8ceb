package model.siges.dao;

/**
 * Oracle implementation of SIGESFactory; it forwards to the singleton homes.
 */
class SIGESFactoryOracle implements SIGESFactory {
}
